/*
 * Shows an events list and a calendar, both driven by one EventsViewModel owned by the activity,
 * so other screens of that activity can share its state. createView inflates the binding and
 * onDestroyView drops it. setupViews ties view-model streams to the view's lifecycle: the loading
 * flag, empty state, filter availability, app bar expansion, section updates and paging state.
 * Toolbar taps go to onOptionsItemSelected, which either toggles the calendar or opens a category
 * picker that writes the view model's filterState.
 */
package com.branelor.media.events.ui

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.forms.FormQuestionBinding
import com.branelor.bereaind.R
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import decoration.ItemSpacingDecoration
import events.EventsAdapter
import events.EventsViewModel
import events.loadEvents
import eventsstate.EventsFilterState
import filters.FilterItem
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import eventsstate.EventsTab
import kotlinx.coroutines.launch
import lifecycleflow.FlowCollectHelper
import app.ui.helpers.ThreadDetailsViewModel
import app.util.AppUtils

@AndroidEntryPoint
class EventsFragment : Hilt_EventsFragment() {
    /**
     * Passing requireActivity() as owner scopes this view model to the activity rather than the
     * fragment, so it lives past this fragment's view.
     */
    val eventsViewModel: EventsViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    val activityViewModel: ThreadDetailsViewModel by activityViewModels()

    /**
     * Set in createView and cleared in onDestroyView; callbacks reach it through ?. so they do
     * nothing once the view is gone.
     */
    var binding: FormQuestionBinding? = null
    /**
     * Assigned in setupViews before the paging collector at the end of that method reads it.
     */
    lateinit var adapter: EventsAdapter

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FormQuestionBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews(view: View) {
        binding?.apply {
            activity?.title = getString(R.string.title_events_fragment)

            with(eventsViewModel) {
                // The view model's loading flag drives the pull-to-refresh spinner.
                AppUtils.observeWhenStarted(eventTilesLoadingContainer, viewLifecycleOwner) { isLoading ->
                    srlPaginationFragment.isRefreshing = isLoading
                }
                AppUtils.observeWhenStarted(addEventsToCalendar, viewLifecycleOwner) {
                    // Redraws the calendar whenever the view model supplies new events to mark on
                    // it.
                    calendar.invalidate()
                }
                toolbar.setOnMenuItemClickListener { menuItem ->
                    onOptionsItemSelected(menuItem)
                }
                calendar.setViewModel(eventsViewModel)
                adapter = EventsAdapter(eventsViewModel, rvEventsList)
                rvEventsList.addItemDecoration(ItemSpacingDecoration(24))
                rvEventsList.adapter = adapter
                viewLifecycleOwner.lifecycleScope.launch {
                    observeEvents(this@EventsFragment)
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    observeFilters(this@apply, this@EventsFragment)
                }
                // Enables or disables every toolbar menu item in group 0 together.
                filterEnabledStateChanges.observe(viewLifecycleOwner) { isFilterEnabled ->
                    toolbar.menu.setGroupEnabled(0, isFilterEnabled)
                }
                AppUtils.observeWhenStarted(emptyStateUpdates, viewLifecycleOwner) { isEmpty ->
                    tvEventsEmptyResults.visibility = if (isEmpty) View.VISIBLE else View.GONE
                }
                observeFiltersEnabledUIStateChanges.observe(viewLifecycleOwner) { isFiltersEnabledUiStateEnabled ->
                    appBarLayout.setExpanded(isFiltersEnabledUiStateEnabled)
                }
                // Pull-to-refresh only while the app bar is fully expanded
                appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                    binding?.srlPaginationFragment?.isEnabled = verticalOffset == 0
                })
                val swipeRefreshLayout = srlPaginationFragment
                swipeRefreshLayout.setOnRefreshListener {
                    // The spinner is cleared at once; the loading observer above turns it back on
                    // while the refresh actually loads.
                    swipeRefreshLayout.isRefreshing = false
                    eventsViewModel.refresh()
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    observeEmpty(this@EventsFragment)
                }
                // The events section's update (title, filter categories) from the main screen's menu.
                viewLifecycleOwner.lifecycleScope.launch {
                    // Each update for the EVENTS tab is handed to loadEvents along with the
                    // binding and this fragment.
                    activityViewModel.sectionUpdate(EventsTab.EVENTS).collect { loadEvents(it, this@apply, this@EventsFragment) }
                }
            }
        }

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // Any change in paging load state rebinds the whole list.
        FlowCollectHelper.launchAndCollect(eventsViewModel.eventPagingLoadState, viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
    }

    /** The toolbar's items: the calendar shows or hides; the filter sheet picks one of the section's categories. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val viewModel = eventsViewModel
        when (item.itemId) {
            // calendarState holds a pair: its first value is flipped and its second is always set
            // to true, so (false, false) becomes (true, true).
            R.id.menu_calendar -> viewModel.calendarState.value = !viewModel.calendarState.value.first to true
            R.id.events_filter -> {
                // Category names are offered in list order, and each item's id is its index.
                val categories = viewModel.eventList.value
                SelectionBottomSheetDialog.show(
                    parentFragmentManager,
                    getString(R.string.events_filter_title),
                    categories.mapIndexed { index, name -> FilterItem(name, index.toLong()) }.toTypedArray(),
                    categories.indexOf(viewModel.filterState.value?.categoryId).toLong(),
                    { viewModel.filterState.value = EventsFilterState(it.name) },
                    { viewModel.filterState.value = null },
                )
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items report the tap as consumed.
        return true
    }
}
