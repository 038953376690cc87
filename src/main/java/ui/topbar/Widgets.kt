/*
 * Shared Compose building blocks: images decoded from bundled assets, text chips that act as
 * buttons, equal-width rows, a wrapping chip grid, a spinner, a pulsing scale and the top bar
 * title. Images read the assets synchronously during composition and cache the decoded bitmap for
 * each path.
 */
package ui.topbar

import android.graphics.BitmapFactory
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * An image from the app's assets (the "res/…" icons and the data files' covers). Nothing is fetched:
 * a path that is not an asset draws nothing. grayscale drops the colours, tint or color paints it.
 */
@Composable
fun AsyncImage(
    model: String,
    modifier: Modifier = Modifier,
    round: Boolean = false,
    color: Color? = null,
    grayscale: Boolean = false,
    contentScale: ContentScale = ContentScale.Fit,
    tint: Color? = color,
) {
    val context = LocalContext.current
    // Decoding is keyed on model, so a new path re-reads the asset while recompositions with the
    // same path reuse the bitmap; any failure to open or decode becomes null instead of throwing.
    val bitmap = remember(model) {
        runCatching { context.assets.open(model).use { BitmapFactory.decodeStream(it) } }.getOrNull()
    }
    val shaped = if (round) modifier.clip(CircleShape) else modifier
    // A missing asset still takes up the modifier's size as an empty box, so the layout keeps its
    // shape.
    if (bitmap == null) {
        Box(shaped)
        return
    }
    // tint wins over grayscale; since tint defaults to color, passing color alone tints, and
    // grayscale applies only when neither is set.
    val filter = when {
        tint != null -> ColorFilter.tint(tint)
        grayscale -> ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
        else -> null
    }
    // The path doubles as the content description, which the tests use to find the settings icon
    // and the logo images.
    Image(bitmap.asImageBitmap(), model, shaped, contentScale = contentScale, colorFilter = filter)
}

@Composable
fun AsyncImage(asset: String, modifier: Modifier) = AsyncImage(model = asset, modifier = modifier)

@Composable
fun AsyncImage(path: String, modifier: Modifier, tint: Color?) = AsyncImage(model = path, modifier = modifier, tint = tint)

/** A square gap: as wide as high, so it spaces rows and columns alike. */
@Composable
fun Space(size: Int = 6) = Spacer(Modifier.size(size.dp))

/** Takes the row's free width. */
@Composable
fun RowScope.FillSpace() = Spacer(Modifier.weight(1f))

/**
 * Centres a single child within whatever size the parent gives the box.
 */
@Composable
fun Cell(content: @Composable () -> Unit) = Box(contentAlignment = Alignment.Center) { content() }

/** A clickable text chip: the app's button. */
@Composable
fun WikiChip(text: String, onClick: () -> Unit) {
    // Padding order matters: the outer 4dp stays outside the rounded background and the click
    // area, while the inner 12 by 6dp is inside them and forms the chip's body.
    Text(
        text,
        color = MaterialTheme.colors.onPrimary,
        modifier = Modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colors.primary)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

/** count equal cells in one row, content(index) in each, gap dp apart. */
@Composable
fun RowSplit(count: Int, gap: Int = 2, content: @Composable (Int) -> Unit) {
    // Every box has weight 1, so count 3 on a 300dp row gives 100dp cells; gap pads each cell on
    // all sides from inside, so neighbouring contents end up twice gap apart.
    Row(Modifier.fillMaxWidth()) {
        for (index in 0 until count) {
            Box(Modifier.weight(1f).padding(gap.dp), contentAlignment = Alignment.Center) { content(index) }
        }
    }
}

/**
 * A new row starts once a row holds columns items; FlowRow needs the experimental opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WikiChipLayout(columns: Int, content: @Composable () -> Unit) {
    FlowRow(maxItemsInEachRow = columns) { content() }
}

@Composable
fun WikiLoadingIndicator(modifier: Modifier = Modifier, isLoading: State<Boolean>? = null) {
    // A null isLoading always shows the spinner; only a state holding false hides it.
    if (isLoading?.value == false) return
    Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
fun AppText(text: String, style: TextStyle, modifier: Modifier = Modifier) = Text(text, modifier, style = style)

/** A slow pulse between 0.9 and 1.1. */
@Composable
fun animateScale(): Float {
    // tween(800) with reverse repeat takes 800ms each way, so one full cycle from 0.9 to 1.1 and
    // back lasts 1.6s.
    val transition = rememberInfiniteTransition()
    return transition.animateFloat(0.9f, 1.1f, infiniteRepeatable(tween(800), RepeatMode.Reverse)).value
}

/** The title of the top bar: the app's label. */
object TopBar {
    /**
     * A composable lambda stored in a property, so callers can pass it as a slot; it reads the
     * label at each composition.
     */
    val title: @Composable () -> Unit = {
        val context = LocalContext.current
        Text(context.applicationInfo.loadLabel(context.packageManager).toString())
    }
}
