/*
 * Holds the app's colour palette and typography in one mutable singleton, and offers dp sizes plus
 * Compose accessors to the current MaterialTheme. setColors replaces the palette, while colors,
 * typography and shapes on AppTheme read whatever MaterialTheme is in scope.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The app's palette as CarApp sets it; the activity's MaterialTheme is built from it. */
object AppTheme2 {
    var palette: Colors = lightColors()
        private set
    val typography = Typography()

    fun setColors(colors: Colors) {
        palette = colors
    }
}

/** Sizes in dp, and the current MaterialTheme through the extensions below. */
object AppTheme {
    val iconSize = 48
    val bottomBarHeight = 56
    val itemPadding = 2

    fun spacing() = 6

    /**
     * Calling AppTheme(theme) returns that holder's palette, not the colours of the composition.
     */
    operator fun invoke(theme: AppTheme2): Colors = theme.palette
}

val AppTheme.colors: Colors
    @Composable @ReadOnlyComposable get() = MaterialTheme.colors

val AppTheme.typography: Typography
    @Composable @ReadOnlyComposable get() = MaterialTheme.typography

val AppTheme.shapes: Shapes
    @Composable @ReadOnlyComposable get() = MaterialTheme.shapes

fun AppTypography(theme: AppTheme2): Typography = theme.typography

fun dpOf(value: Int): Dp = value.dp

/**
 * Returns the bare number as a float, with no density conversion.
 */
fun dpValueOf(value: Int): Float = value.toFloat()

fun Int.toDp(): Dp = dp

/**
 * Fully opaque when selected, half transparent otherwise.
 */
fun selectedAlpha(selected: Boolean) = if (selected) 1f else 0.5f
