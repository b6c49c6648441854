package com.branelor.media.formsv2.ui

import Bb.FragmentBinding
import P9.ThreadSource
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.ThreadDetailsViewModel
import com.branelor.bereaind.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest

// The collectors FormsV2ListFragment starts in onViewCreated. The fragment keeps its view models
// private, so they are reached through the same providers that `by viewModels()` and
// `by activityViewModels()` use, which hand out the same instances.

private fun formsViewModel(fragment: FormsV2ListFragment) = ViewModelProvider(fragment)[ThreadSource::class.java]

/** Hands each new set of form pages to the list's adapter; runs as long as the fragment's view. */
suspend fun collectFormsList(binding: FragmentBinding, fragment: FormsV2ListFragment) {
    formsViewModel(fragment).forms.collectLatest { pages -> fragment.adapter.submitData(pages) }
}

/** Shows the empty text when a load of the list ends without forms, or fails. */
suspend fun collectFormEntries(binding: FragmentBinding, fragment: FormsV2ListFragment) {
    fragment.adapter.loadStateFlow.collect { states ->
        val ended = states.refresh !is LoadState.Loading
        binding.txtEmptyResults.visibility =
            if (ended && (states.refresh is LoadState.Error || fragment.adapter.itemCount == 0)) View.VISIBLE else View.GONE
    }
}

/** Keeps the search box showing the search the list holds, e.g. when the view is built again. */
suspend fun collectSearchQuery(fragment: FormsV2ListFragment) {
    formsViewModel(fragment).searchQuery.collect { query ->
        if (fragment.searchView.query.toString() != query) {
            fragment.searchView.setQuery(query, false)
        }
    }
}

/** Reloads the list when another screen asks the activity for a refresh. */
suspend fun collectFormsRefresh(binding: FragmentBinding, fragment: FormsV2ListFragment) {
    ViewModelProvider(fragment.requireActivity())[ThreadDetailsViewModel::class.java].refreshRequests.collect {
        binding.rvFormsList.scrollToPosition(0)
        fragment.adapter.refresh()
    }
}

/** A new search's results start at the top of the list. */
fun collectFormsResults(fragment: FormsV2ListFragment) {
    fragment.view?.findViewById<RecyclerView>(R.id.rvFormsList)?.scrollToPosition(0)
}

/**
 * A form was sent from its details screen: shows the message it passed under "formMessage" and
 * reloads the list, so the form shows as sent.
 */
fun FormsV2ListFragment.onFormResult(binding: FragmentBinding, bundle: Bundle) {
    bundle.getString("formMessage")?.let { message ->
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }
    adapter.refresh()
}
