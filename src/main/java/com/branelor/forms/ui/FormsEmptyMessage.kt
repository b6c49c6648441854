package com.branelor.forms.ui

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import com.branelor.bereaind.R

/**
 * Shows [emptyView] while the tab lists no form: with [emptyRes] when nothing is searched, else
 * with the no-match text naming the search. The tab's forms are the view model's, as the adapter
 * takes a new list only after comparing it with the old.
 */
fun RoomsPendingFormsFragment.showEmptyMsg(searchView: SearchView, emptyView: TextView, @StringRes emptyRes: Int) =
    showEmptyMsg(viewModel.pendingForms.value.isEmpty(), searchView, emptyView, emptyRes)

/** The same as for the pending tab. */
fun RoomsCompleteFormsFragment.showEmptyMsg(searchView: SearchView, emptyView: TextView, @StringRes emptyRes: Int) =
    showEmptyMsg(viewModel.completedForms.value.isEmpty(), searchView, emptyView, emptyRes)

private fun showEmptyMsg(empty: Boolean, searchView: SearchView, emptyView: TextView, @StringRes emptyRes: Int) {
    val query = searchView.query?.toString().orEmpty()
    emptyView.text = if (query.isBlank()) {
        emptyView.context.getString(emptyRes)
    } else {
        emptyView.context.getString(R.string.rooms_forms_no_match, query)
    }
    emptyView.isVisible = empty
}
