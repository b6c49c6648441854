package com.branelor.materials.documents.ui

import app.documents.bindDocumentDetail
import app.ui.helpers.AvatarLoader
import databinding.FragmentDocumentDetailsBinding
import kotlinx.coroutines.flow.filterNotNull

/** Shows each loaded detail of the document on the screen. */
suspend fun DocumentDetailsFragment.collectDocumentEvents() {
    detailsViewModel.detail.filterNotNull().collect { detail ->
        val root = view ?: return@collect
        bindDocumentDetail(this, FragmentDocumentDetailsBinding.bind(root), detail)
    }
}

/** Shows a failed load's message over the toolbar. */
suspend fun DocumentDetailsFragment.collectToolbarEvents() {
    detailsViewModel.state.collect { state ->
        val toolbar = binding?.toolbar ?: return@collect
        if (state.isError) AvatarLoader.showMessage(state.label, toolbar)
    }
}
