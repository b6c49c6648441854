/*
 * Shows a staff list with pull-to-refresh, a toolbar search action and another toolbar menu item,
 * driven by StaffViewModel and linked to the activity-wide ThreadDetailsViewModel. onCreateView
 * checks seven required child views and builds a FragmentBinding, throwing if one is absent.
 * onViewCreated must run after that: it sets up the search view from the toolbar menu and installs
 * listeners. It also starts collectors that turn the view model's flows into list contents, the
 * refresh spinner, the empty-results text, the attribution image and scrolling. User actions go to
 * the view model, the shared view model's refresh requests reload the list, and this screen's
 * events are passed back to the shared view model.
 */
package com.branelor.media.staff.ui

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import flows.FlowCollectHelper
import app.ui.forms.FragmentBinding
import kotlinx.coroutines.launch
import staff.QueryTextObserver as CallbackRouter
import app.ui.helpers.ThreadDetailsViewModel
import staff.StaffAdapter
import staff.StaffItemDecoration
import staff.StaffViewModel
import views.ViewFinder

@AndroidEntryPoint
class StaffFragment : Hilt_StaffFragment() {

    val viewModel: StaffViewModel by viewModels()

    /**
     * Scoped to the activity, so fragments of the same activity share this instance; it sends
     * refresh requests here and receives this screen's events.
     */
    val sharedViewModel: ThreadDetailsViewModel by activityViewModels()

    /**
     * Built on first access, in the list setup of onViewCreated, and kept for the fragment's life,
     * so a recreated view reuses the same adapter.
     */
    private val staffAdapter by lazy { StaffAdapter(viewModel) }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBinding
    /**
     * Only assigned when the toolbar menu contains menu_search; without it both stay uninitialised
     * and are never read.
     */
    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.staff_fragment, container, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.appBarLayout
        if ((ViewFinder.findChildViewById(R.id.appBarLayout, view) as AppBarLayout?) != null) {
            missingId = R.id.cl_staff_container
            if ((ViewFinder.findChildViewById(R.id.cl_staff_container, view) as ConstraintLayout?) != null) {
                missingId = R.id.ivGoogleAttribution
                val ivGoogleAttribution = ViewFinder.findChildViewById(R.id.ivGoogleAttribution, view) as ImageView?
                if (ivGoogleAttribution != null) {
                    missingId = R.id.rv_staff_list
                    val rvStaffList = ViewFinder.findChildViewById(R.id.rv_staff_list, view) as RecyclerView?
                    if (rvStaffList != null) {
                        missingId = R.id.srl_pagination_fragment
                        val srlPaginationFragment =
                            ViewFinder.findChildViewById(R.id.srl_pagination_fragment, view) as SwipeRefreshLayout?
                        if (srlPaginationFragment != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as SectionMaterialToolbar?
                            if (toolbar != null) {
                                missingId = R.id.txt_empty_results
                                val txtEmptyResults =
                                    ViewFinder.findChildViewById(R.id.txt_empty_results, view) as MaterialTextView?
                                if (txtEmptyResults != null) {
                                    // The layout root must be a CoordinatorLayout, or this cast
                                    // throws ClassCastException.
                                    val root = view as CoordinatorLayout
                                    binding = FragmentBinding(
                                        root, ivGoogleAttribution, rvStaffList, srlPaginationFragment, toolbar,
                                        txtEmptyResults, 0
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first child not found: if the toolbar is absent, the message names
        // R.id.toolbar.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the toolbar has no menu or no search item, the whole search setup is skipped and the
        // rest of onViewCreated still runs.
        val menu = binding.toolbar.menu
        if (menu != null) {
            val menuSearch = menu.findItem(R.id.menu_search)
            if (menuSearch != null) {
                searchItem = menuSearch
                // The action view must be a SearchView, or this cast throws ClassCastException.
                searchView = searchItem.actionView as SearchView
                searchView.apply {
                    queryHint = this@StaffFragment.context?.getString(R.string.hint_search_staff)
                }
                (searchView.findViewById<TextView>(R.id.search_src_text))?.apply {
                    layoutParams?.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                // getSearchableInfo returns null when the activity declares no searchable
                // configuration, and that null is passed on as is.
                val searchManager =
                    requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                searchView.apply { setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName)) }
                with(searchItem) {
                    setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                        // The stale empty-results text is hidden before the search mode starts;
                        // returning true lets the item expand.
                        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                            binding.txtEmptyResults.visibility = View.GONE
                            searchView.requestFocus()
                            viewModel.beginSearch()
                            return true
                        }

                        // Returning true lets the item collapse after the view model leaves search
                        // mode.
                        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                            searchView.clearFocus()
                            viewModel.endSearch()
                            return true
                        }
                    })
                }
                // Each query typed into the search field is passed to onSearchQueryChanged while
                // the fragment's lifecycle allows.
                CallbackRouter.observeQueryText(searchView, lifecycle) { query ->
                    viewModel.onSearchQueryChanged(query)
                }
            }
        }
        binding.apply {
            toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // The search item expands by itself; the other item is the department filter.
                    R.id.menu_search -> true
                    else -> app.ui.helpers.CallbackRouter(0, this@StaffFragment).onMenuItemClick(item)
                }
            }
            // The swipe gesture's own spinner is cleared at once; any spinner shown while loading
            // comes from the isLoading collector below.
            srlPaginationFragment.setOnRefreshListener {
                viewModel.refresh()
                srlPaginationFragment.isRefreshing = false
            }
            rvStaffList.apply {
                adapter = staffAdapter
                addItemDecoration(StaffItemDecoration())
            }

            // Each collector runs in the view lifecycle's scope, so it is cancelled with the view
            // and started again for a new one.
            viewLifecycleOwner.lifecycleScope.launch {
                // With a null or empty result and the query "ab", the empty text shows and the
                // list is cleared; with an empty query, the text stays hidden and the result is
                // submitted as is.
                viewModel.data.collect { staff ->
                    if (staff.isNullOrEmpty() && viewModel.currentSearchQuery.isNotEmpty()) {
                        txtEmptyResults.visibility = View.VISIBLE
                        staffAdapter.submitList(emptyList())
                    } else {
                        txtEmptyResults.visibility = View.GONE
                        staffAdapter.submitList(staff)
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Starting a load hides the empty text; ending one does not bring it back, only
                // the data and errors collectors do.
                viewModel.isLoading.collect { isLoading ->
                    srlPaginationFragment.isRefreshing = isLoading
                    if (isLoading) {
                        txtEmptyResults.visibility = View.GONE
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.showAttribution.collect { show ->
                    ivGoogleAttribution.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Any error shows the same text used for an empty search result; the error value
                // itself is not read.
                viewModel.errors.collect {
                    txtEmptyResults.visibility = View.VISIBLE
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Each request from the shared view model reloads this list, so other screens of
                // the activity can trigger a refresh.
                sharedViewModel.refreshRequests.collect {
                    viewModel.refresh()
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Every emission scrolls the list back to its first row.
                viewModel.scrollToTop.collect {
                    rvStaffList.scrollToPosition(0)
                }
            }

            // Before the view model handles navigation, the empty text is hidden and the list made
            // visible again.
            toolbar.setNavigationOnClickListener {
                binding.txtEmptyResults.visibility = View.GONE
                binding.rvStaffList.visibility = View.VISIBLE
                viewModel.onNavigateBack()
            }
        }

        // Every event from this screen's view model is passed to the shared view model for as long
        // as the view lifecycle allows.
        FlowCollectHelper.collectWithLifecycle(viewModel.events, viewLifecycleOwner) { event ->
            sharedViewModel.onStaffEvent(event)
        }
    }
}
