package ui.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import insets.LocalWindowInsets
import insets.rememberInsetsPadding

// Pads the modified element by the top inset only.
internal val PaddedModifier: @Composable Modifier.() -> Modifier = {
    padding(rememberInsetsPadding(LocalWindowInsets.current.systemBars, applyTop = true))
}
