/*
 * Feeds a ViewPager2 its pages: the FragmentStateAdapter reads the count, then builds a fresh
 * fragment for each position when it is needed.
 */
package app.forms.rooms

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.branelor.forms.ui.RoomsCompleteFormsFragment
import com.branelor.forms.ui.RoomsPendingFormsFragment

/** The class forms tabs: pending forms first, completed forms second. */
class RoomsFormsPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = 2

    /**
     * Any position other than 0 yields the completed tab, so the count must stay in step with this
     * mapping.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) RoomsPendingFormsFragment() else RoomsCompleteFormsFragment()
}
