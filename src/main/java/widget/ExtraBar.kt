/*
 * Reserves a box of fixed height in dp and fills it with the "extra" ad placement.
 */
package widget

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ad.AdPlacement
import androidx.compose.foundation.layout.Box

/** An ad bar of the given height; closable and onClose are the SDK's close button. */
@Composable
fun ExtraBar(height: Int, closable: Boolean, onClose: (() -> Unit)?) {
    Box(Modifier.height(height.dp)) { AdPlacement("extra") }
}
