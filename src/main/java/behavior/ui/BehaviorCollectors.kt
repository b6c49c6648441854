package behavior.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.GalleryBinding
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.pbis.behavior.BehaviorFragment
import com.google.android.material.tabs.TabLayout
import kotlin.coroutines.Continuation
import tabs.TabItem

/** Keeps the behaviour toolbar's subtitle on the loaded student's grade. */
class BehaviorFlowCollector(
    private val fragment: BehaviorFragment,
    continuation: Continuation<*>?,
) : suspend (StudentOverviewState) -> Unit {
    override suspend fun invoke(state: StudentOverviewState) {
        val binding = fragment.binding ?: return
        (binding.toolbar as SectionMaterialToolbar).subtitle = state.header?.grade
    }
}

/** The behaviour screen's pages, one fragment per tab, in the order of [tabs]. */
class TabPagerAdapter(fragment: Fragment, private val tabs: List<TabItem>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment = tabs[position].fragment
}

/** Announces the selected tab's title, so screen readers follow tab changes. */
class TabSelectionListener(private val kind: Int, private val binding: GalleryBinding) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        (binding.root as View).announceForAccessibility(tab.text)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
