/*
 * Shows a paged live feed of posts in a list with a toolbar, pull-to-refresh, an empty-state label
 * and a category filter. In onViewCreated every view-model stream is collected on the view's
 * lifecycle and fed to the toolbar, attribution badge, adapter and empty view. Refresh is
 * triggered from several places (refresh events, notifications, pull-to-refresh), and each one
 * calls liveFeedAdapter.refresh(). The toolbar's filter item opens a selection sheet built from
 * the view model's category names. The chosen name goes back through setFilter, and the filter
 * observer then reloads the feed.
 */
package com.branelor.media.livefeed.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import app.databinding.LiveFeedFragmentBinding
import app.lifecycle.collect
import app.livefeed.LiveFeedAdapter
import app.livefeed.LiveFeedStateCollector
import app.livefeed.LiveFeedViewModel
import app.ui.callbacks.MultiActionFunction
import app.ui.helpers.ThreadDetailsViewModel
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import eventsstate.EventsTab
import filters.FilterItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LiveFeedFragment : Fragment() {

    /**
     * Scoped to this fragment, unlike sharedViewModel below, which is the activity-wide instance
     * other screens of the same activity also see.
     */
    val liveFeedViewModel: LiveFeedViewModel by viewModels()

    /**
     * Built in onCreate rather than with the view, so one adapter and its paged items outlive a
     * recreated view.
     */
    lateinit var liveFeedAdapter: LiveFeedAdapter

    /**
     * Set in onCreateView; onViewCreated wires the views only while it is non-null.
     */
    private var binding: LiveFeedFragmentBinding? = null

    private val sharedViewModel: ThreadDetailsViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveFeedAdapter = LiveFeedAdapter(liveFeedViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ) = LiveFeedFragmentBinding.inflate(
        layoutInflater, container, false
    ).let {
        binding = it
        it.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.let { binding ->

            viewLifecycleOwner.lifecycleScope.launch {
                // Each emitted title replaces the toolbar's title for as long as the view lives.
                liveFeedViewModel.toolbarTitle.collect { binding.liveFeedToolbar.title = it }
            }

            binding.liveFeedToolbar.setNavigationOnClickListener { findNavController().navigateUp() }

            viewLifecycleOwner.lifecycleScope.launch {
                // The live feed section's update (title, filter categories) from the main screen's menu.
                sharedViewModel.sectionUpdate(EventsTab.LIVE_FEED).collect { LiveFeedStateCollector(binding, this@LiveFeedFragment).collect(it) }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                liveFeedViewModel.showGoogleAttribution.collect { binding.ivGoogleAttribution.isVisible = it }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Every event restarts paging from the source through the adapter, not through the
                // view model.
                liveFeedViewModel.refreshEvents.collect { liveFeedAdapter.refresh() }
            }

            // The divider uses R.drawable.divider when it resolves; if getDrawable returns null,
            // setDrawable is skipped and the decoration keeps its default look.
            binding.rvLiveFeedList.apply {
                addItemDecoration(
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.divider
                        )?.let {
                            setDrawable(it)
                        }
                    })
                adapter = liveFeedAdapter
            }

            // The toolbar is not the activity's action bar, so its menu clicks are routed by hand
            // into the same handler as the options menu.
            binding.liveFeedToolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }

            // A category chosen in the filter sheet reloads the feed with it.
            liveFeedViewModel.filter.observe(viewLifecycleOwner) { MultiActionFunction(23, this@LiveFeedFragment, binding)(it) }

            viewLifecycleOwner.lifecycleScope.launch {
                // A tapped attachment opens the gallery at it, once.
                liveFeedViewModel.actionHolder.galleryRequest.filterNotNull().collect {
                    // The holder keeps its last value, so clearing it before navigating stops a
                    // later collector, such as one on a recreated view, from opening the same
                    // gallery again.
                    liveFeedViewModel.actionHolder.galleryRequest.value = null
                    findNavController().navigate(it)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest lets a new PagingData cancel the submission of the previous one,
                // since submitData suspends until it is replaced.
                liveFeedViewModel.posts.collectLatest { liveFeedAdapter.submitData(it) }
            }

            // Both this collector and the state observer set isRefreshing, so the most recent write
            // wins.
            viewLifecycleOwner.lifecycleScope.launch {
                liveFeedAdapter.loadStateFlow.collect { loadState ->
                    binding.srlPaginationFragment.isRefreshing = loadState.refresh is LoadState.Loading
                }
            }

            liveFeedViewModel.state.observe(viewLifecycleOwner) { state ->

                binding.apply {

                    // Pull-to-refresh reloads through the adapter; the listener is set again on
                    // every state change, to the same action.
                    srlPaginationFragment.setOnRefreshListener { liveFeedAdapter.refresh() }

                    srlPaginationFragment.isRefreshing = state.isRefreshing

                    // The empty label and the list swap places, so exactly one of them is shown
                    // per state.
                    tvLiveFeedNoPosts.isVisible = state.isEmptyView
                    rvLiveFeedList.isVisible = !state.isEmptyView
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                liveFeedAdapter.loadStateFlow.collect {
                    // Writes the same label as the state observer: it shows once a refresh
                    // finished loading with no items, and is hidden during loading or after an
                    // error.
                    binding.tvLiveFeedNoPosts.isVisible =
                        it.refresh is LoadState.NotLoading && liveFeedAdapter.itemCount == 0
                }
            }
        }

        // Each notification reloads the feed from the first page.
        collect(liveFeedViewModel.notifications, viewLifecycleOwner) {
            liveFeedAdapter.refresh()
        }
    }

    /** The toolbar's filter: a sheet over the section's categories; the choice becomes the feed's filter. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than the filter fall through to the default handling.
        if (item.itemId != R.id.live_feed_filter) return super.onOptionsItemSelected(item)
        SelectionBottomSheetDialog.show(
            parentFragmentManager,
            null,
            liveFeedViewModel.items.value.orEmpty().mapIndexed { index, name -> FilterItem(name, index + 1L) }.toTypedArray(),
            liveFeedViewModel.filter.value?.id ?: -1L,
            { liveFeedViewModel.setFilter(it.name) },
            { liveFeedViewModel.setFilter(null) },
        )
        // Returning true marks the click as handled.
        return true
    }
}
