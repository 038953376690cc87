/*
 * Offers a search entry point: a clickable label opens a dialog with a text field, quick-pick
 * chips that fill the field, and a confirm chip that closes the dialog and then passes the text
 * on.
 */
package ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dialog.showDialog
import ui.topbar.WikiChip

/**
 * The glyph's font size is three quarters of size, in sp: size 24 gives 18sp.
 */
@Composable
fun CloseIcon(size: Int) = Text("✕", fontSize = (size * 0.75f).sp)

/** "搜索" opens a field; its 搜索 hands the text to onSearch. items are offered as quick picks. */
@Composable
fun SearchButton(items: List<String>, onSearch: (String) -> Unit) {
    val open = remember { mutableStateOf(false) }
    Text("搜索", color = MaterialTheme.colors.onPrimary, modifier = Modifier.clickable { open.value = true })
    showDialog(open) {
        val text = remember { mutableStateOf("") }
        Surface {
            Column(Modifier.padding(12.dp)) {
                TextField(text.value, { text.value = it })
                // A quick pick only replaces the field's text; the search still needs the confirm
                // chip.
                items.forEach { item -> WikiChip(item) { text.value = item } }
                WikiChip("搜索") {
                    // Closes the dialog first, then hands over the current text, which may be
                    // empty.
                    open.value = false
                    onSearch(text.value)
                }
            }
        }
    }
}
