/*
 * Stacks the ad placement for key above the page content in one column, ad first.
 */
package ui.toolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import ad.AdPlacement

/** A page with the native ad of key above its content. */
@Composable
fun NativeToolBar(key: String, content: @Composable () -> Unit) {
    Column {
        AdPlacement(key)
        content()
    }
}
