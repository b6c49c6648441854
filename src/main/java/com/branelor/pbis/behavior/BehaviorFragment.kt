package com.branelor.pbis.behavior

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import behavior.BehaviorEventCollector
import behavior.ui.BehaviorFlowCollector
import behavior.ui.BehaviorViewModel
import behavior.ui.LoadStudentOverview
import behavior.NavigationCollector
import behavior.ui.TabPagerAdapter
import behavior.ui.TabSelectionListener
import app.ui.binding.GalleryBinding
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.pbis.behavior.ui.StudentNotesFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.flow.collectWithLifecycle
import observers.observeWhenStarted
import tabs.TabConfigurator
import tabs.TabItem
import app.ui.helpers.ThreadDetailsViewModel
import views.ViewFinder as ViewLookup

@AndroidEntryPoint
class BehaviorFragment : Hilt_BehaviorFragment() {
    var binding: GalleryBinding? = null
    val viewModel: BehaviorViewModel by viewModels()
    /**
     * activityViewModels() shares this ThreadDetailsViewModel with every fragment of the hosting
     * activity that requests it the same way, unlike the fragment-scoped viewModel above.
     */
    val userViewModel: ThreadDetailsViewModel by activityViewModels()
    override fun I(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.behavior_fragment, container, false)
        // The id last looked up names the missing view in the exception below.
        var id = R.id.pagerContainer
        val pager = ViewLookup.findChildViewById(R.id.pagerContainer, view) as ViewPager2?
        if (pager != null) {
            id = R.id.tabLayout
            val tabLayout = ViewLookup.findChildViewById(R.id.tabLayout, view) as TabLayout?
            if (tabLayout != null) {
                id = R.id.toolbar
                val toolbar = ViewLookup.findChildViewById(R.id.toolbar, view) as SectionMaterialToolbar?
                if (toolbar != null) {
                    // The root is cast to ConstraintLayout; a root of another type throws
                    // ClassCastException instead of the missing-view exception.
                    val root = view as ConstraintLayout
                    binding = GalleryBinding(root, pager, tabLayout, toolbar, 9)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun T(view: View) {
        collectWithLifecycle(viewModel.uiState, viewLifecycleOwner, BehaviorFlowCollector(this, null))
        // The toolbar's student name and grade come from this view model's own load.
        viewModel.viewModelScope.launch(block = LoadStudentOverview(viewModel, null))

        binding?.let { binding ->
            val toolbar: Toolbar = binding.toolbar as SectionMaterialToolbar
            val filterItem = toolbar.menu.findItem(R.id.behavior_filter)
            // The !! requires canSeeHref to already hold a value when T runs; a null value throws
            // NullPointerException. The filter menu item is shown exactly when that value is true.
            val isStudent = viewModel.canSeeHref.value!!
            filterItem.isVisible = isStudent

            // The title is announced to accessibility services each time T runs, so each new view
            // of this screen announces it again.
            val titleString = getString(R.string.title_behavior_fragment)
            (binding.root as ConstraintLayout).announceForAccessibility(titleString)

            collectWithLifecycle(viewModel.events, viewLifecycleOwner, BehaviorEventCollector(binding, null))

            viewModel.navigatingBehaviorString.observeWhenStarted(
                viewLifecycleOwner,
                block = NavigationCollector(binding, this, null)
            )

            toolbar.setNavigationOnClickListener {
                // Back navigation goes through the NavController and moves up one destination in
                // the navigation graph.
                findNavController().navigateUp()
            }

            // The flag is read once from the StateFlow's current value, so later changes don't
            // rebuild the tabs. A null value counts as disabled: a null or disabled flag gives two
            // tabs (overview, activity log), and an enabled flag gives three, with notes at index
            // 1.
            val featureFlag = viewModel.featureFlags.flagStateFlow.value
            val tabItems = ArrayList<TabItem>().apply {
                if (featureFlag?.isEnabled() == true) {
                    add(TabItem(R.string.student_overview, StudentOverviewFragment()))
                    add(TabItem(R.string.notes_tab_title, StudentNotesFragment()))
                    add(TabItem(R.string.activity_log_tab_title, BehaviorActivityLogFragment()))
                } else {
                    add(TabItem(R.string.student_overview, StudentOverviewFragment()))
                    add(TabItem(R.string.activity_log_tab_title, BehaviorActivityLogFragment()))
                }
            }
            // The pager adapter and the mediator's configurator get the same list, so tab i and
            // page i always come from the same TabItem.
            val adapter = TabPagerAdapter(this, tabItems)
            val pager = binding.pager as ViewPager2
            pager.adapter = adapter
            // Swiping is turned off, so the page changes only when a tab is selected.
            pager.isUserInputEnabled = false
            val tabLayout = binding.tabLayout as TabLayout
            // attach() needs the pager to have an adapter already, which is why the adapter is set
            // first; attaching without one throws IllegalStateException.
            TabLayoutMediator(tabLayout, pager, TabConfigurator(10, this, tabItems))
                .attach()
            // Added after attach(), so this listener works alongside the one TabLayoutMediator
            // installs to move the pager.
            tabLayout.addOnTabSelectedListener(TabSelectionListener(0, binding))
        }
    }
}
