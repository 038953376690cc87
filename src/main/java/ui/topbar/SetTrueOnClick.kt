/*
 * Click handler that sets the shared boolean state to true.
 */
package ui.topbar

import androidx.compose.runtime.MutableState

internal class SetTrueOnClick(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
