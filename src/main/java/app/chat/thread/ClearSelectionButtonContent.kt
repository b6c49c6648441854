/*
 * Renders the clear-selection label for a ThreadArgs selection, formatting the number of selected
 * items into R.string.clear_selection. The text is drawn in DisabledTextColor when nothing is
 * selected, otherwise in the theme's primary color.
 */
package app.chat.thread

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.branelor.bereaind.R
import theme.DisabledTextColor

// Label of the clear-selection text button, showing how many items are selected.
class ClearSelectionButtonContent(val variant : Int, val selection : ThreadArgs) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Variant 0 and every other value produce the same Text, so the variant does not change
        // the output.
        when (variant) {
            0 -> {
                Text(
                    text = stringResource(R.string.clear_selection, selection.selectedItems.size),
                    style = MaterialTheme.typography.body1,
                    color = if (selection.selectedItems.isEmpty()) DisabledTextColor else MaterialTheme.colors.primary
                )
            }
            else -> {
                Text(
                    text = stringResource(R.string.clear_selection, selection.selectedItems.size),
                    style = MaterialTheme.typography.body1,
                    color = if (selection.selectedItems.isEmpty()) DisabledTextColor else MaterialTheme.colors.primary
                )
            }
        }
    }
}
