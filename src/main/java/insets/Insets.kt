/*
 * Exposes system bar insets through a composition local and turns insets into padding.
 * rememberInsetsPadding keeps only the top side when applyTop is true and returns zero padding
 * otherwise, so bottom and side insets never become padding here.
 */
package insets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

object WindowInsetsHolder {
    val systemBars: WindowInsets
        @Composable get() = WindowInsets.systemBars
}

val LocalWindowInsets = staticCompositionLocalOf { WindowInsetsHolder }

/** The insets as padding, on the top side only when applyTop. */
@Composable
fun rememberInsetsPadding(insets: WindowInsets, applyTop: Boolean): PaddingValues =
    if (applyTop) insets.only(WindowInsetsSides.Top).asPaddingValues() else PaddingValues()
