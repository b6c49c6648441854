package com.branelor.attachments

import androidx.fragment.app.viewModels
import app.di.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet from which a file is attached. Its problems (an error, a file too large, a type not
 * supported) are reported through [viewModel], which keeps the last message for the screen.
 */
class AttachmentsBottomSheetDialog : BottomSheetDialogFragment() {
    val viewModel: AttachmentsSheetViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
