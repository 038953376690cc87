/*
 * Renders a centered title row for a lazy list and picks its text from a shared unlock flag. The
 * flag is read on each composition, so the row recomposes when that MutableState changes.
 */
package car.wiki.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref
import theme.AppTheme
import theme.colors

internal class ChallengeTitleItem(private val unlocked: Ref.ObjectRef<MutableState<Boolean>>) {

    @Composable
    fun LazyItemScope.Content() {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            // When the flag is set, the row names the logo-guessing challenge. Otherwise it asks
            // the user to study the guide first.
            Text(
                text = if (unlocked.element.value) "车标猜猜看挑战赛" else "请先学习图鉴才能开启挑战赛",
                color = AppTheme.colors.onPrimary,
            )
        }
    }
}
