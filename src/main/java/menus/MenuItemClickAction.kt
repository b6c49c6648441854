/*
 * Handles toolbar clicks for the dining screen's filter, reacting only when kind is 2 and the
 * filter item is tapped. The dialog lists an "all" entry and then the categories read at click
 * time, and the choice is passed to DiningFilterHighlighter in the view's lifecycle scope.
 */
package menus

import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.branelor.bereaind.R
import com.branelor.media.dining.ui.DiningFragment
import dining.DiningFilterHighlighter
import kotlinx.coroutines.launch
import layouts.AssignmentItemBinding
import sections.EventsFilterState

/**
 * A toolbar's menu clicks; kind 2 is the dining screen's filter: it offers the section's
 * categories, and "all" clears the filter.
 */
class MenuItemClickAction(private val kind: Int, private val target: Any) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false tells the toolbar the click was not handled here.
        if (kind != 2 || item.itemId != R.id.menu_filter) return false
        val fragment = target as DiningFragment
        val binding = fragment.binding ?: return false
        val categories = fragment.diningViewModel.filterCategories.value
        // Entry 0 is "all", so entry n maps to categories[n - 1], and picking entry 0 passes a
        // null filter state.
        val choices = listOf(fragment.getString(R.string.dining_filter_all)) + categories
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.dining_filter_title)
            .setItems(choices.toTypedArray()) { _, which ->
                val state = if (which == 0) null else EventsFilterState(categories[which - 1])
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    DiningFilterHighlighter(binding, fragment).highlight(state)
                }
            }
            .show()
        return true
    }
}
