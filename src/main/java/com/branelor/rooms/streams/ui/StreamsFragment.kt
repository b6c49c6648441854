/*
 * Shows the paged stream of posts for the selected class, with tabs, a filter subtitle,
 * pull-to-refresh and a notification-permission prompt. onViewCreated builds a StreamsAdapter and
 * connects scrolling, refreshing and tab clicks to StreamsViewModel. It then collects the view
 * model's flows and LiveData and applies them to the binding, either directly or through the
 * visibility, state and translation helper objects. A back press and several click callbacks go to
 * onFilterConsumeBlocker, which clears the search and filter unless all classes are selected. A
 * non-empty announcementId opens the detail dialog, and onDetailClosed clears that id so the
 * dialog is not opened again.
 */
package com.branelor.rooms.streams.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.rooms.streams.ui.announcements.AnnouncementDetailFragment
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import eventflow.collectEvents
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lifecycleflow.launchAndCollect
import shared.BackPressHandler
import shared.SharedViewModel
import streams.StreamsViewModel
import streamsanalytics.AmplitudeStreamParams
import streamsbinding.StreamsFragmentBinding
import streamslist.StreamsAdapter
import announcementdetail.DismissListener
import app.navigation.ActionGlobalChangeRoomsClassFragment
import rooms.streams.ui.StreamTranslationCollector
import rooms.streams.ui.StreamsListVisibilityUpdater
import rooms.streams.ui.StreamsStateObserver

@AndroidEntryPoint
class StreamsFragment : Hilt_StreamsFragment(), DismissListener {

    /**
     * Set in onCreateView; the main wiring in onViewCreated runs inside binding?.let, so it does
     * not run when this is null.
     */
    private var binding: StreamsFragmentBinding? = null
    val viewModel: StreamsViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    lateinit var adapter: StreamsAdapter
    /**
     * Set to this in onCreate and handed to the detail dialog, so onDetailClosed runs here when
     * the dialog closes.
     */
    lateinit var listener: StreamsFragment
    private val items: MutableList<Any> = ArrayList()
    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires; the
     * grant result is ignored.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    // The same action is handed to the handler for both of its callbacks
    private val backCallback: BackPressHandler = run {
        val onBack = { onFilterConsumeBlocker() }
        BackPressHandler(this, onBack, onBack)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val streamsBinding = StreamsFragmentBinding.inflate(
            layoutInflater, container, false
        )
        binding = streamsBinding
        return streamsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The handler is attached to the fragment's own lifecycle, not to the view lifecycle.
        lifecycle.addObserver(backCallback)

        // Both a null id and an empty id skip the dialog; uiSource falls back to "" when there are
        // no arguments or no "ui_source" key.
        viewModel.announcementId?.takeIf { it.isNotEmpty() }?.let { deeplinkId ->
            AnnouncementDetailFragment.show(
                fragmentManager = parentFragmentManager,
                announcementId = deeplinkId,
                listener = listener,
                uiSource = arguments?.getString("ui_source", "") ?: "",
                studentName = "",
            )
        }

        viewModel.setClickListener { onFilterConsumeBlocker() }

        binding?.let { binding ->
            binding.root.announceForAccessibility(getString(R.string.title_stream_fragment))

            // The first callback passes a class name to the shared view model, and the second
            // clears the filter the same way a back press does.
            adapter = StreamsAdapter(
                viewModel,
                { name -> sharedViewModel.setClassName(name) },
                { onFilterConsumeBlocker() }
            ).apply {
                // Any adapter state change stops the pull-to-refresh spinner.
                addStateListener { binding.srlPaginationFragment.isRefreshing = false }
            }

            binding.rvStreamsList.adapter = adapter
            // The list, its empty text and the new-post pill follow the loading and the list shown.
            val visibilityUpdater = StreamsListVisibilityUpdater(binding, view, this)
            // Visibility is recalculated from the current pagination state on each adapter state
            // change and also on each paginationState emission, further down.
            adapter.addStateListener { visibilityUpdater(viewModel.paginationState.value) }
            binding.rvStreamsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A false result means the list cannot scroll further down, so loadNextPage
                    // runs on every scroll callback while the list is at the bottom, not just
                    // once.
                    if (!recyclerView.canScrollVertically(1)) {
                        viewModel.loadNextPage()
                    }
                }
            })

            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest drops the handling of an older list if a newer one arrives, and an
                // empty list shows llEmptyClass.
                viewModel.streams.collectLatest { streams ->
                    items.clear()
                    items.addAll(streams)
                    adapter.submitList(streams)
                    binding.llEmptyClass.isVisible = streams.isEmpty()
                }
            }

            binding.badgePill.setOnClickListener {
                // The pill sends the activity's back-press dispatch, the same path a system back
                // press takes.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            binding.srlPaginationFragment.setOnRefreshListener {
                loadInitialStreamsQuery()
            }

            viewModel.selectedFilter.launchAndCollect(viewLifecycleOwner) { saveSelectedFilter ->
                binding.toolbar.subtitle =
                    saveSelectedFilter.comparisonNameInResidence(binding.root.context)
            }

            // The saved tab is selected before the listener is added, so restoring it does not
            // call selectTab a second time.
            binding.tabLayoutStream.getTabAt(viewModel.selectedTabPosition)?.select()
            binding.tabLayoutStream.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewModel.selectTab(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isLoading.collectLatest { isLoading ->
                    binding.wlpProgressList.isVisible = isLoading
                }
            }

            viewModel.showNotificationPermission.launchAndCollect(viewLifecycleOwner) { visible ->
                binding.notificationPermission.isVisible = visible
            }

            binding.noClassesMenu.setOnClickListener {
                viewModel.didAskForAllClassesPage()
            }

            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            // Each selected-class emission reloads the stream by selecting the current tab again.
            viewModel.selectedClass.launchAndCollect(viewLifecycleOwner) {
                loadInitialStreamsQuery()
            }

            viewModel.scrollPosition.observe(viewLifecycleOwner) { position ->
                binding.rvStreamsList.smoothScrollToPosition(position)
            }

            // This is one of two separate collectors on paginationState; this one only stops the
            // refresh spinner.
            viewModel.paginationState.launchAndCollect(viewLifecycleOwner) {
                binding.srlPaginationFragment.isRefreshing = false
            }

            viewModel.paginationState.launchAndCollect(viewLifecycleOwner) { visibilityUpdater(it) }
            val stateObserver = StreamsStateObserver(binding, this)
            // Null badge counts are skipped; the observer is only called with non-null values.
            viewModel.badgeCount.launchAndCollect(viewLifecycleOwner) { count -> count?.let { stateObserver(it) } }
            // The empty-class panel follows the stream's classes.
            viewModel.classIds.launchAndCollect(viewLifecycleOwner) { stateObserver(it) }
            val translationCollector = StreamTranslationCollector(binding, this)
            viewModel.translationState.launchAndCollect(viewLifecycleOwner) { state -> state?.let { translationCollector(it) } }
            viewModel.allClassesPage.launchAndCollect(viewLifecycleOwner) {
                // Each emission navigates to the class list, with ALL_CLASSES_SOURCE as the
                // source.
                findNavController().navigate(ActionGlobalChangeRoomsClassFragment(ALL_CLASSES_SOURCE))
            }

            // The current class is read once, when the view is created, so the section-viewed
            // event is sent for whichever class is selected at that moment.
            val selectedClass = viewModel.selectedClass
            viewModel.analytics.trackStreamSectionViewed(
                AmplitudeStreamParams(selectedClass.value.data.id, selectedClass.value.data.buildingId)
            )

            viewModel.showEmptyResults.observe(viewLifecycleOwner) { isEmpty ->
                binding.txtEmptyResults.isVisible = isEmpty
            }
        }
        // Each event launches the POST_NOTIFICATIONS permission request.
        viewModel.events.collectEvents(viewLifecycleOwner) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * The id is cleared both in the view model and in the saved state, so the non-empty check in
     * onViewCreated does not reopen the dialog; fromBackPress is not used.
     */
    override fun onDetailClosed(fromBackPress: Boolean) {
        viewModel.announcementId = null
        viewModel.savedStateHandle.set("announcementId", "")
    }

    /**
     * Reloading works by selecting the already-selected tab position again.
     */
    private fun loadInitialStreamsQuery() {
        viewModel.selectTab(viewModel.selectedTabPosition)
    }

    private companion object {
        /** Where the class list was asked for, as its "source" argument. */
        const val ALL_CLASSES_SOURCE = "streams"
    }

    /**
     * When all classes are selected, nothing is cleared; otherwise the search-and-filter flag is
     * cleared first and then the selected filter.
     */
    private fun onFilterConsumeBlocker() {
        if (!viewModel.selectedFilterEvent.isAllClassesSelected) {
            viewModel.didCleanSearchAndFilterFlag()
            viewModel.didCleanSelectedFilter()
        }
    }

}
