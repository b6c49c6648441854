package com.branelor.media.home.ui

import N6.RecipientsBinding
import Y9.FeedState
import Y9.HomeEvent
import Y9.HomeUiState
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.home.databinding.HomeFeedBinding
import app.home.model.HomeFeed
import app.ui.callbacks.MultiActionFunction
import app.home.feed.HomeFragmentToNewsDetailsAction
import app.home.feed.NotificationPermissionPrompt
import app.ui.helpers.ThreadDetailsViewModel
import app.ui.helpers.showSnackbar
import com.branelor.bereaind.R

/** Carries out a navigation request of the home view model. */
internal fun onHomeEvent(fragment: HomeFragment, event: HomeEvent) {
    when (event) {
        is HomeEvent.OpenNewsDetails ->
            fragment.findNavController().navigate(HomeFragmentToNewsDetailsAction(event.news))
        HomeEvent.OpenLiveFeed -> fragment.findNavController().navigate(R.id.liveFeedFragment)
        HomeEvent.OpenEvents -> fragment.findNavController().navigate(R.id.eventsFragment)
    }
}

/** Binds the whole home update (banner, feed, events carousel, today's menu) through MultiActionFunction 21. */
internal fun showFeedItems(binding: RecipientsBinding, fragment: HomeFragment, feed: HomeFeed) {
    MultiActionFunction(21, HomeFeedBinding(binding.root, binding.srlHomeFeedFragment, binding.root.findViewById(R.id.iv_banner)), fragment)(feed)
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
