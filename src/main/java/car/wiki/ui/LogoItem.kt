/*
 * Draws the car's icon, loaded asynchronously, as a white square with rounded corners and a
 * primary-colored outline, sized by scale(0.3f) in dp.
 */
package car.wiki.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ui.topbar.AsyncImage
import model.Car
import theme.AppTheme
import theme.colors
import util.scale

/**
 * Shows the car's logo in a rounded, bordered box.
 */
class LogoItem(private val car: Car) {

    @Composable
    fun LogoContent(item: LazyItemScope) {
        // One shape object is shared by clip and border, so the image corners and the outline
        // follow the same 6dp rounding.
        val shape = RoundedCornerShape(6.dp)
        // Modifier order matters: size comes first, so the 12dp padding per side sits inside that
        // size but outside the outline. The visible box is therefore 24dp smaller than the scaled
        // size in each direction. Fit keeps the icon's aspect ratio.
        AsyncImage(
            car.icon,
            Modifier.size(scale(0.3f).dp)
                .padding(12.dp)
                .clip(shape)
                .border(2.dp, AppTheme.colors.primary, shape)
                .background(Color.White),
            contentScale = ContentScale.Fit
        )
    }
}
