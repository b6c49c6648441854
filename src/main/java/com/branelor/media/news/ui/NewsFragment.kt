/*
 * Shows a paged news list. onCreateView inflates the layout and wraps six required views in a
 * FragmentBinding, and it throws if any of them is absent. onViewCreated launches coroutines in
 * the view's scope that feed the view model's flows into that binding, then wires up the adapter,
 * the divider, the toolbar and the shared section updates. Each time newsState emits, the fragment
 * stops observing its current posts LiveData, starts observing a new one from getPosts, and
 * refreshes the adapter. onDestroyView detaches the adapter and clears the binding and posts
 * reference.
 */
package com.branelor.media.news.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.forms.FragmentBinding
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView
import decoration.DividerDecoration
import eventsstate.EventsTab
import kotlinx.coroutines.launch
import app.media.databinding.NewsBinding
import app.news.NewsAdapter
import app.news.NewsStateCollector
import app.ui.callbacks.MultiActionFunction
import app.ui.helpers.CallbackRouter
import app.news.NewsViewModel
import app.ui.helpers.ThreadDetailsViewModel

class NewsFragment : Hilt_NewsFragment() {

    /**
     * Scoped to the fragment rather than its view, so it lasts across view recreation, as the
     * adapter does.
     */
    val newsViewModel: NewsViewModel by viewModels()

    /**
     * Built once in onCreate and kept as a field, so the same adapter is reattached to each new
     * RecyclerView; onDestroyView detaches it.
     */
    lateinit var newsAdapter: NewsAdapter

    /**
     * Shared with the host activity; only its NEWS section updates are collected here.
     */
    val newsSharedViewModel by activityViewModels<ThreadDetailsViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated does all of its wiring
     * inside a null check on it.
     */
    private var newsBinding: FragmentBinding? = null

    /**
     * The posts source observed now, kept so the next newsState emission can remove its observers
     * before a new source is observed.
     */
    private var postsLiveData: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter needs only the view model, so it can exist before any view is created.
        newsAdapter = NewsAdapter(newsViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.news_fragment, container, false)
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.appBarLayout)
        val rvNews = view.findViewById<RecyclerView>(R.id.rv_news)
        val srlNewsFragment = view.findViewById<SwipeRefreshLayout>(R.id.srl_news_fragment)
        val tvNewsFragmentEmptyResults = view.findViewById<MaterialTextView>(R.id.tv_news_fragment_no_posts)
        val toolbarNews = view.findViewById<SectionMaterialToolbar>(R.id.toolbar)
        val googleAttribution = view.findViewById<ImageView>(R.id.ivGoogleAttribution)

        // The binding is built only when all six lookups found their view.
        if (appBarLayout != null && googleAttribution != null && rvNews != null && srlNewsFragment != null && toolbarNews != null && tvNewsFragmentEmptyResults != null) {
            // The cast requires the layout root to be a CoordinatorLayout; any other root throws
            // ClassCastException.
            val layout = view as CoordinatorLayout
            newsBinding = FragmentBinding(
                layout, googleAttribution, rvNews, srlNewsFragment, toolbarNews, tvNewsFragmentEmptyResults, 3
            )

            return layout
        } else {
            // Reports the first required view that is missing from the layout
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        if (appBarLayout == null) R.id.appBarLayout
                        else if (googleAttribution == null) R.id.ivGoogleAttribution
                        else if (rvNews == null) R.id.rv_news
                        else if (srlNewsFragment == null) R.id.srl_news_fragment
                        else if (toolbarNews == null) R.id.toolbar
                        else R.id.tv_news_fragment_no_posts
                    )
                )
            )
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached first to stop the old RecyclerView
        // staying reachable from it.
        newsBinding?.recyclerView?.adapter = null
        newsBinding = null
        postsLiveData = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each of these launches runs in the view lifecycle scope, so it is cancelled with the
        // view and started again for the next one.
        viewLifecycleOwner.lifecycleScope.launch { newsViewModel.collectNewsEvents() }
        viewLifecycleOwner.lifecycleScope.launch { newsViewModel.collectNewsState() }
        newsBinding?.let { binding ->
            viewLifecycleOwner.lifecycleScope.launch { newsViewModel.collectPosts(binding) }
            viewLifecycleOwner.lifecycleScope.launch { newsViewModel.collectEmptyState(binding) }

            val dividerItemDecoration = DividerDecoration(requireContext())
            // If the drawable is not found, the decoration keeps whatever divider it already had.
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.divider
            )?.let { dividerDrawable ->
                dividerItemDecoration.divider = dividerDrawable
            }
            binding.recyclerView.apply {
                adapter = newsAdapter
                addItemDecoration(dividerItemDecoration)
            }
            binding.toolbar.run {
                menu
                setOnMenuItemClickListener(CallbackRouter(1, this@NewsFragment))
            }
            // The news section's update (title, filter categories) from the main screen's menu.
            viewLifecycleOwner.lifecycleScope.launch {
                // A new NewsStateCollector is built for each emitted update, bound to the current
                // binding.
                newsSharedViewModel.sectionUpdate(EventsTab.NEWS).collect { NewsStateCollector(binding, this@NewsFragment).emit(it) }
            }
            // A category chosen in the filter sheet reloads the list with it.
            newsViewModel.selectedCategory.observe(viewLifecycleOwner) {
                MultiActionFunction(28, this@NewsFragment, NewsBinding(binding.toolbar, binding.swipeRefreshLayout))(it)
            }
            viewLifecycleOwner.lifecycleScope.launch { newsViewModel.collectSwipeRefresh(binding) }
            // Each emission swaps the posts source: old observers are removed first so only one
            // LiveData submits to the adapter, otherwise earlier sources would keep pushing data.
            newsViewModel.newsState.observe(viewLifecycleOwner) {
                postsLiveData?.removeObservers(viewLifecycleOwner)
                val posts = newsViewModel.getPosts()
                postsLiveData = posts
                posts.observe(viewLifecycleOwner) {
                    newsAdapter.submitData(
                        viewLifecycleOwner.lifecycle, it
                    )
                }
                // Reloads the list from the start once the new source is attached.
                newsAdapter.refresh()
            }
            viewLifecycleOwner.lifecycleScope.launch { newsViewModel.collectProgress(binding) }
            // Up navigation goes back to the main fragment through the navigation graph action.
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigate(R.id.action_news_fragment_to_main_fragment)
            }
        }
    }
}
