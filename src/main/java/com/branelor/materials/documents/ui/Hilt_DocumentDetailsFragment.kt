package com.branelor.materials.documents.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import app.ui.helpers.perform
import documents.DocumentDetailsViewModel

/**
 * Hand-written stand-in for the class Hilt generates for DocumentDetailsFragment: view models come
 * from the app's [ViewModelFactory]. [collectDocumentState] is the screen's handler of its view
 * model's one-shot actions.
 */
abstract class Hilt_DocumentDetailsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    /** The screen's view model (the same instance as its `by viewModels()` one). */
    val viewModelLazy: Lazy<DocumentDetailsViewModel> =
        lazy { ViewModelProvider(this)[DocumentDetailsViewModel::class.java] }

    /** Follows a navigation or shows a message that the view model sent. */
    fun Any.collectDocumentState() = perform(this)
}
