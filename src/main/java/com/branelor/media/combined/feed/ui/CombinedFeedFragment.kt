/*
 * Shows a feed list in a fragment whose layout holds an app bar, a toolbar, a swipe-to-refresh
 * RecyclerView, a PermissionEmbedded view and an empty-state text. onCreateView inflates the
 * layout and binds those views into a LayoutBinding, and fails at once if any of them is absent.
 * onViewCreated wires that binding to FeedViewModel's uiState, the adapter, the refresh and
 * toolbar listeners, and the navigation events. It also has the activity-scoped
 * ThreadDetailsViewModel's refreshRequests trigger a feed refresh. The binding is the shared
 * state, alive from onCreateView to onDestroyView, while the adapter and the PermissionRequester
 * last as long as the fragment instance.
 */
package com.branelor.media.combined.feed.ui

import actions.RefreshListenerAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.LayoutBinding
import app.ui.callbacks.ClickRouter
import app.ui.callbacks.LiveDataObserver
import collectors.FlowCollectHelper
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.PermissionEmbedded
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView
import app.ui.helpers.PermissionRequester
import app.ui.helpers.ThreadDetailsViewModel
import androidx.appcompat.content.res.AppCompatResources
import coroutines.CoroutineBuildersKt
import dagger.hilt.android.AndroidEntryPoint
import decoration.DividerDecoration
import feed.FeedAdapter
import feed.FeedCoroutine
import feed.FeedItemCallback
import feed.FeedNavigationCoroutine
import feed.FeedStateObserver
import feed.FeedViewModel
import app.dispatch.LifecycleScopeHelper
import tabs.TabConfigurator
import views.ViewFinder
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CombinedFeedFragment : Hilt_CombinedFeedFragment() {
    /**
     * Set non-null only by onCreateView, and only once every required view has been found. Otherwise an
     * exception is thrown, so onViewCreated always sees it non-null.
     */
    var binding: LayoutBinding? = null
    /**
     * Assigned in onCreate rather than at construction, so nothing may read it earlier. The one
     * instance outlives each view and is attached to the new RecyclerView in every onViewCreated.
     */
    lateinit var adapter: FeedAdapter
    /**
     * activityViewModels scopes this to the host activity, so other fragments of the same activity
     * get the same instance.
     */
    val sharedViewModel: ThreadDetailsViewModel by activityViewModels()
    /**
     * viewModels scopes this to the fragment, so it survives configuration changes and is shared
     * by the adapter, both uiState observers and the refresh collector.
     */
    private val feedViewModel: FeedViewModel by viewModels()

    // The same callback instance is passed for both callback parameters.
    private val menuProvider: PermissionRequester =
        FeedItemCallback(this, 0).let { callback -> PermissionRequester(this, callback, callback) }

    /**
     * Runs once per fragment instance, before any view exists, so the adapter built here is ready
     * for every later onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = FeedAdapter(feedViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.combined_feed_fragment, container, false)
        // Binds the layout's views; throws with the id of the first one that is missing.
        var missingId = R.id.appBarLayout
        // The app bar is only checked for presence and is not kept in the binding. Example: if the
        // toolbar is missing, missingId still holds R.id.toolbar when the chain falls through, so
        // the message names that id.
        if ((ViewFinder.findChildViewById(R.id.appBarLayout, view) as AppBarLayout?) != null) {
            missingId = R.id.ivGoogleAttribution
            val googleAttribution = ViewFinder.findChildViewById(R.id.ivGoogleAttribution, view) as ImageView?
            if (googleAttribution != null) {
                missingId = R.id.notification_permission
                val notificationPermission =
                    ViewFinder.findChildViewById(R.id.notification_permission, view) as PermissionEmbedded?
                if (notificationPermission != null) {
                    missingId = R.id.rv_combine_feed_list
                    val feedList = ViewFinder.findChildViewById(R.id.rv_combine_feed_list, view) as RecyclerView?
                    if (feedList != null) {
                        missingId = R.id.srl_pagination_fragment
                        val refreshLayout =
                            ViewFinder.findChildViewById(R.id.srl_pagination_fragment, view) as SwipeRefreshLayout?
                        if (refreshLayout != null) {
                            missingId = R.id.toolbar
                            val toolbar =
                                ViewFinder.findChildViewById(R.id.toolbar, view) as SectionMaterialToolbar?
                            if (toolbar != null) {
                                missingId = R.id.tv_live_feed_no_posts
                                val noPosts =
                                    ViewFinder.findChildViewById(R.id.tv_live_feed_no_posts, view) as MaterialTextView?
                                if (noPosts != null) {
                                    // If the layout's root is not a CoordinatorLayout, this cast
                                    // throws ClassCastException instead of the
                                    // NullPointerException below.
                                    val root = view as CoordinatorLayout
                                    binding = LayoutBinding(
                                        root,
                                        googleAttribution,
                                        notificationPermission,
                                        feedList,
                                        refreshLayout,
                                        toolbar,
                                        noPosts,
                                        6,
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the package:type/entry
        // form of the id that missingId held at that point.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The observer goes on the fragment's lifecycle, not the view's, so it spans the whole
        // fragment. LifecycleRegistry ignores a second addObserver of the same instance when a
        // later view is created.
        lifecycle.addObserver(menuProvider)
        // binding is non-null here because onCreateView either set it or threw. Both uiState
        // observers are tied to viewLifecycleOwner, so they are dropped with the view and
        // registered again for each new one.
        binding?.let { binding ->
            feedViewModel.uiState.observe(viewLifecycleOwner, LiveDataObserver(6, FeedStateObserver(binding, this)))
            feedViewModel.uiState.observe(viewLifecycleOwner, LiveDataObserver(6, FeedStateObserver(this, binding)))

            val refresher = binding.swipeRefreshLayout as SwipeRefreshLayout
            refresher.setOnRefreshListener(TabConfigurator(16, refresher, this))
            val recyclerView = binding.recyclerView as RecyclerView
            // The adapter comes from onCreate, so the list keeps the same adapter and its data
            // across view recreation.
            recyclerView.adapter = adapter
            (binding.toolbar as SectionMaterialToolbar).setOnMenuItemClickListener(RefreshListenerAction(20, this))

            val decoration = DividerDecoration(requireContext())
            val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.divider)
            // If the divider resource does not resolve, the decoration keeps the divider it was
            // constructed with.
            if (drawable != null) {
                decoration.divider = drawable
            }
            recyclerView.addItemDecoration(decoration)

            // 3 keeps the default context and start mode.
            CoroutineBuildersKt.launch(
                LifecycleScopeHelper.lifecycleScope(viewLifecycleOwner),
                null,
                null,
                FeedCoroutine(binding, this, null),
                3,
            )
        }
        // binding cannot change between this block and the previous one, so either both run or
        // neither does.
        binding?.let { binding ->
            (binding.toolbar as SectionMaterialToolbar).setNavigationOnClickListener(ClickRouter(22, this))
        }
        // The toolbar's icon asks the activity's list screens to reload (ClickRouter 22); the feed is one.
        viewLifecycleOwner.lifecycleScope.launch { sharedViewModel.refreshRequests.collect { feedViewModel.refresh() } }

        // Passes navigationEvents, the view's lifecycle owner and a FeedNavigationCoroutine that
        // holds only this fragment, not the binding.
        FlowCollectHelper.collectOnLifecycle(
            feedViewModel.navigationEvents,
            viewLifecycleOwner,
            FeedNavigationCoroutine(this, null),
        )
    }

    /**
     * The fragment can outlive its view, for example while on the back stack. Clearing binding
     * drops the references to the destroyed views, and the next onCreateView binds fresh ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
