/*
 * Renders a message saying that the car's brand is unlocked, in the theme's h6 style and primary
 * color, as content of a lazy list item.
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
 * Shows the "brand unlocked" message for the car.
 */
class UnlockedBrandText(private val car: Car) {

    @Composable
    fun UnlockedBanner(item: LazyItemScope) {
        // The car name is placed between a fixed prefix and suffix.
        Text(
            "品牌:" + car.name + "已解锁!",
            style = AppTheme.typography.h6,
            color = AppTheme.colors.primary
        )
    }
}
