/*
 * Draws the tinted settings icon for the top bar; tapping it sets the caller's state to true.
 */
package ui.topbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme
import theme.colors

@Composable
internal fun TopAppBarActions(state: MutableState<Boolean>) {
    // Padding comes after size, so the icon and its click area use the inner 28dp of the 32dp box.
    AsyncImage(
        path = "res/ic_settings.png",
        modifier = Modifier.size(32.dp).padding(2.dp).clickable(onClick = SetTrueOnClick(state)),
        tint = AppTheme.colors.onPrimary.copy(alpha = 0.8f))
}
