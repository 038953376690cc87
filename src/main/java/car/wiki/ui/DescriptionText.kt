/*
 * Renders the car's description in the theme's h6 style and primary color as content of a lazy
 * list item.
 */
package car.wiki.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import model.Car
import theme.AppTheme
import theme.colors
import theme.typography

/**
 * Shows the car's description.
 */
class DescriptionText(private val car: Car) {

    @Composable
    fun DescriptionContent(item: LazyItemScope) {
        // The text comes from calling description() on the car passed in at construction.
        Text(
            car.description(),
            style = AppTheme.typography.h6,
            color = AppTheme.colors.primary
        )
    }
}
