package com.branelor.media.home.ui

import N6.RecipientsBinding
import Y9.FeedState
import Y9.HomeEvent
import Y9.HomeUiState
import Y9.HomeViewModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.home.feed.HomeFragmentToNewsDetailsAction
import app.home.feed.NotificationPermissionPrompt
import app.ui.helpers.ThreadDetailsViewModel
import app.ui.helpers.showSnackbar
import com.branelor.bereaind.R
import models.CombinedFeed

/** Carries out a navigation request of the home view model. */
internal fun onHomeEvent(fragment: HomeFragment, event: HomeEvent) {
    when (event) {
        is HomeEvent.OpenNewsDetails ->
            fragment.findNavController().navigate(HomeFragmentToNewsDetailsAction(event.news))
        HomeEvent.OpenLiveFeed -> fragment.findNavController().navigate(R.id.liveFeedFragment)
    }
}

/** The list shows only when there are items; the empty text is the feed state's to show. */
internal fun showFeedItems(binding: RecipientsBinding, fragment: HomeFragment, items: List<CombinedFeed>) {
    binding.rvCombinedFeed.isVisible = items.isNotEmpty()
    binding.rvCombinedFeed.adapter = FeedRowsAdapter(items, fragment.homeViewModel)
}

internal fun showFeedState(binding: RecipientsBinding, fragment: HomeFragment, state: FeedState) {
    binding.srlHomeFeedFragment.isRefreshing = state == FeedState.Loading
    binding.tvCombinedFeedFeedNoContent.isVisible = state == FeedState.Empty
    if (state is FeedState.Failed) {
        fragment.view?.showSnackbar(state.messageRes, false)
    }
}

internal fun showUiState(binding: RecipientsBinding, state: HomeUiState) {
    binding.toolbar.title = state.schoolName
}

internal suspend fun promptForNotifications(fragment: HomeFragment, notificationsEnabled: Boolean) {
    NotificationPermissionPrompt(fragment, notificationsEnabled)()
}

/**
 * HomeFragment reports here that the user has dealt with the notification prompts. Nothing in the
 * activity acts on it yet, so the shared view model keeps no record of it.
 */
internal fun ThreadDetailsViewModel.onPermissionsHandled() = Unit

/**
 * The rows of the home feed: "title · source" for articles, "title · body" (as plain text) for live
 * posts, each opening its item. Stands in for app.home.feed.HomeFeedAdapter, which stays out of
 * the build while the click dispatchers it builds on (ClickRouter, MultiActionClickListener,
 * UiActionLambda) and AppUtils do.
 */
private class FeedRowsAdapter(
    private val items: List<CombinedFeed>,
    private val viewModel: HomeViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int) =
        if (items[position].kind == HomeViewModel.ARTICLE) R.layout.home_feed_list_news_item
        else R.layout.home_feed_list_live_feed_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        val dot = view.context.getString(R.string.middle_dot)
        val isArticle = item.kind == HomeViewModel.ARTICLE
        val detail = if (isArticle) item.source
        else HtmlCompat.fromHtml(item.body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        val textId = if (isArticle) R.id.tv_home_news_article_context_text else R.id.tv_home_live_feed_context_text
        view.findViewById<TextView>(textId).text = "${item.title} $dot $detail"
        val imageId = if (isArticle) R.id.iv_home_news_article_image else R.id.iv_home_live_feed_image
        view.findViewById<View>(imageId).isVisible = false
        view.setOnClickListener { viewModel.onFeedItemClicked(item) }
    }
}
