/*
 * Builds the screen frame around one remembered flag: the top bar's settings action sets it, and
 * ShowDialog receives the same state. The outer Column, the Scaffold and the inner Column all
 * paint the same primary-to-background gradient.
 */
package ui.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import com.tinypretty.component.AppLogs
import settings.ShowDialog

/**
 * Full-screen frame: a top bar with the title from TopBar and a settings action, then
 * the caller's content.
 */
@Composable
fun TopBarWrapped(content: @Composable () -> Unit) {
    // Remembered so the flag keeps its value across recompositions; it starts false.
    val openSettings = remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background))),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The top bar takes PaddedModifier through composed, since it is a composable lambda that
        // reads window insets.
        Scaffold(
            modifier = Modifier.background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background))),
            topBar = { TopAppBar(title = TopBar.title, modifier = Modifier.composed(factory = PaddedModifier), actions = { TopAppBarActions(openSettings) }) },
            content = { padding->
                AppLogs.logger().log(remember(padding) { PaddingToString(padding) })
                Column(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background))),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    content()
                }
            })
    }
    // Called after the Column, outside the Scaffold, with the same flag the settings action sets.
    ShowDialog(openSettings)
}
