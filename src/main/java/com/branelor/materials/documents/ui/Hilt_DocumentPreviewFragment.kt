package com.branelor.materials.documents.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import app.ui.helpers.perform
import chooser.ChooserListener
import com.branelor.materials.documents.ui.models.DocumentOptions
import downloads.DownloadFileManager
import dispatch.DispatchersProvider

/**
 * Hand-written stand-in for the class Hilt generates for DocumentPreviewFragment: view models come
 * from the app's [ViewModelFactory], and the fields the screen reads but never sets are filled in
 * [onAttach]. [collectPreviewState] is the screen's handler of its view model's one-shot actions.
 */
abstract class Hilt_DocumentPreviewFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    /** The document an action (open, download) was last asked for. */
    var selectedDocument: DocumentOptions = DocumentOptions()

    lateinit var dispatchersProvider: DispatchersProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val preview = this as DocumentPreviewFragment
        preview.downloadFileManager = DownloadFileManager()
        @Suppress("DEPRECATION")
        preview.options = arguments?.getSerializable("document") as DocumentOptions? ?: DocumentOptions()
        preview.chooserListener = ChooserListener(preview)
        dispatchersProvider = DispatchersProvider()
    }

    /** Follows a navigation or shows a message that the view model sent. */
    fun Any.collectPreviewState() = perform(this)
}
