package staffui

import com.branelor.media.staff.ui.StaffFragment
import filters.FilterItem

/** A filter chosen in the staff directory's filter sheet ([kind] 1) becomes the selected one. */
class StaffFilterCallback(@JvmField val target: Any?, @JvmField val kind: Int) : (FilterItem) -> Unit {
    override fun invoke(item: FilterItem) {
        (target as StaffFragment).viewModel.selectFilter(item.id)
    }
}
