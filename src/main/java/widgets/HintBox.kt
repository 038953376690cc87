/*
 * Draws a circular, clickable hint button with a centred label.
 */
package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A round hint button; key names it, text is its label. */
@Composable
fun hintBox(key: String, text: String, onClick: () -> Unit, color: Color) {
    // Clip comes before background and clickable, so both the fill and the touch area are round;
    // the last 4dp padding only insets the label within the 48dp circle.
    Box(
        Modifier.size(48.dp).clip(CircleShape).background(color).clickable(onClick = onClick).padding(4.dp),
        contentAlignment = Alignment.Center,
    ) { Text(text, color = MaterialTheme.colors.onSecondary) }
}
