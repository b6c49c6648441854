package dining

import androidx.lifecycle.viewModelScope
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.media.dining.ui.DiningFragment
import kotlinx.coroutines.launch
import layouts.AssignmentItemBinding
import sections.EventsTab
import sections.EventsUpdate

class DiningMenuUpdater(
    private val toolbarBinding: AssignmentItemBinding,
    private val fragment: DiningFragment
) {
    /**
     * Only a dining-tab update touches the filter item and the dining view model; any other tab
     * only changes the title.
     */
    suspend fun update(result: EventsUpdate) {
        (toolbarBinding.toolbar as SectionMaterialToolbar).apply {
            title = result.title

            if (result.tab == EventsTab.DINING) {
                // findItem can return null, so a menu without the filter item is skipped; the item
                // is hidden when there are no items.
                menu.findItem(R.id.menu_filter)?.isVisible = result.items.isNotEmpty()
                val diningViewModel = fragment.diningViewModel

                // Both calls run in viewModelScope, so they are not cancelled when this suspend
                // function returns.
                diningViewModel.viewModelScope.launch {
                    diningViewModel.applyDiningItems(result.items)
                }

                val refreshViewModel = fragment.diningViewModel

                refreshViewModel.viewModelScope.launch {
                    refreshViewModel.refreshDining()
                }
            }
        }
    }
}
