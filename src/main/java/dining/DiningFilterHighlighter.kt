package dining

import android.view.View
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.media.dining.ui.DiningFragment
import layouts.AssignmentItemBinding
import sections.EventsFilterState

class DiningFilterHighlighter(
    private val toolbarBinding: AssignmentItemBinding,
    private val fragment: DiningFragment
) {
    suspend fun highlight(result: EventsFilterState?) {
        // A null filter state resets with a null id, then the icon is dimmed rather than removed.
        fragment
            .diningViewModel
            .resetDiningItems(result?.id)

        (toolbarBinding.toolbar as SectionMaterialToolbar).apply {
            getChildAt(0).findViewById<View>(R.id.menu_filter)?.apply {
                setBackgroundResource(R.drawable.circle_menu_item_primary)
                // Full opacity while a filter is active, dimmed otherwise
                background.alpha = if (result != null) 255 else 25
            }
        }
    }
}
