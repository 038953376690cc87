/*
 * Draws a car's logo inside a circular bordered box. The box pulses through animateScale only
 * while the shared unlock flag is true. The same flag is passed to showLogoIcon as its visibility,
 * so the pulsing and the logo's display switch together.
 */
package car.wiki.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import model.Car
import theme.AppTheme
import theme.colors
import ui.topbar.animateScale

internal class LogoIconBox(
    private val unlocked: Ref.ObjectRef<MutableState<Boolean>>,
    private val car: Car,
) {

    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .graphicsLayer(block = EmptyGraphicsLayerBlock)
                .scale(
                    scale = if (unlocked.element.value) {
                        // animateScale is composed only in the unlocked branch, so the animation
                        // starts or stops whenever the flag flips.
                        animateScale()
                    } else {
                        // A scale of 1f leaves a locked entry at its natural size, with its border
                        // unchanged.
                        1f
                    },
                )
                .border(width = 2.dp, color = AppTheme.colors.primary, shape = CircleShape),
            contentAlignment = Alignment.TopStart,
        ) {
            // visible is taken from the same flag that decides the animation.
            showLogoIcon(car.icon, unlocked.element.value)
        }
    }
}
