package staffui

import com.branelor.media.staff.ui.StaffFragment

/** "All" in the staff directory's filter sheet ([kind] 1): no filter is selected. */
class StaffNoFilterCallback(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        (target as StaffFragment).viewModel.selectFilter(null)
    }
}
