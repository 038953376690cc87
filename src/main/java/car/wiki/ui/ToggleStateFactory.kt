package car.wiki.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates a boolean state that starts as false.
 */
object ToggleStateFactory : () -> MutableState<Boolean> {

    override operator fun invoke(): MutableState<Boolean> {
        // Returns a new false state on every call, the same result as BooleanStateFactory.
        return mutableStateOf(false)
    }
}
