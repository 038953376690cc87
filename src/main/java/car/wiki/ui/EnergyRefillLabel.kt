package car.wiki.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Builds the "refilling energy" label from the current power value.
 */
class EnergyRefillLabel(private val preference: Ref.ObjectRef<MutableState<Int>>) : () -> String {

    override operator fun invoke(): String {
        // Reads the state on each call, so the label follows later power changes.
        return "能量补充中 ${preference.element.value}"
    }
}
