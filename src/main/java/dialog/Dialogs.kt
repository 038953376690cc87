/*
 * Two composables gated on one Boolean state. showDialog wraps content in a window dialog, and a
 * back press or outside tap clears the state. showSheet only draws a 12 dp rounded surface inline
 * and never changes the state.
 */
package dialog

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** A dialog shown while state is true; dismissing it sets state false. */
@Composable
fun showDialog(state: MutableState<Boolean>, content: @Composable () -> Unit) {
    if (state.value) {
        Dialog(onDismissRequest = { state.value = false }) { content() }
    }
}

/** The rounded sheet a dialog's content sits on. */
@Composable
fun showSheet(state: MutableState<Boolean>, content: @Composable () -> Unit) {
    if (state.value) Surface(shape = RoundedCornerShape(12.dp)) { content() }
}
