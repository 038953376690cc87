package car.wiki.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

// Leaves every layer property at its default value.
internal object EmptyGraphicsLayerBlock : (GraphicsLayerScope) -> Unit {
    /**
     * Returns without touching the scope, so one shared instance serves every caller.
     */
    override fun invoke(graphicsLayer: GraphicsLayerScope): Unit = Unit
}
