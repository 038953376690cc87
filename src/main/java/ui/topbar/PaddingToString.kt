/*
 * Defers turning the given padding values into text until invoked.
 */
package ui.topbar

import androidx.compose.foundation.layout.PaddingValues

internal class PaddingToString(private val values: PaddingValues) : () -> String {
    override fun invoke() = values.toString()
}
