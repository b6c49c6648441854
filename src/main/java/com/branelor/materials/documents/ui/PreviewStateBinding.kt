package com.branelor.materials.documents.ui

import app.documents.ScreenStateBinder
import app.ui.helpers.SessionWrapper
import com.branelor.core.ui.ViewState
import layouts.LayoutBinding

/**
 * Shows a state of the document preview's view model on [binding]: the wait overlay while loading,
 * then its message. Each state is shown once, so a state delivered again (after the view is made
 * again) changes nothing.
 */
fun SessionWrapper<ViewState>.bindTo(binding: LayoutBinding, fragment: DocumentPreviewFragment) {
    getContentIfNotHandled()?.let { ScreenStateBinder(0, binding, fragment).invoke(it) }
}
