package com.branelor.materials.documents.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import com.branelor.materials.documents.ui.models.DocumentOptions
import downloads.DownloadFileManager

/**
 * Hand-written stand-in for the class Hilt generates for DocumentsFragment: view models come from
 * the app's [ViewModelFactory], and the download manager the screen reads is set in [onAttach].
 */
abstract class Hilt_DocumentsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    /** The document an action (open, download, options) was last asked for. */
    var selectedDocument: DocumentOptions = DocumentOptions()

    /** The screen's view model, under the name its state binder uses. */
    val viewModel get() = (this as DocumentsFragment).documentsViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as DocumentsFragment).downloadFileManager = DownloadFileManager()
    }
}
