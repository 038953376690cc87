package car.wiki.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates a boolean state that starts as false.
 */
object BooleanStateFactory : () -> MutableState<Boolean> {

    override operator fun invoke(): MutableState<Boolean> {
        // Each call returns a new state, so callers never share one.
        return mutableStateOf(false)
    }
}
