/*
 * Builds the settings dialog's content inside showDialog, which the caller's boolean state opens
 * and closes; the body shows a heading and the app's label.
 */
package settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dialog.showDialog

/** The settings dialog: the app's name; dismiss closes it. */
@Composable
fun ShowDialog(state: MutableState<Boolean>) = showDialog(state) {
    val context = LocalContext.current
    Surface {
        Column(Modifier.padding(12.dp)) {
            Text("设置", style = MaterialTheme.typography.h6)
            // The label is read from the application info through the package manager at each
            // composition, so it follows the label the manifest declares.
            Text(context.applicationInfo.loadLabel(context.packageManager).toString())
        }
    }
}
