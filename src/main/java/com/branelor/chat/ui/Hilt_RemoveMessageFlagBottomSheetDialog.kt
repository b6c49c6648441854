package com.branelor.chat.ui

import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Hand-written stand-in for the class Hilt generates for RemoveMessageFlagBottomSheetDialog. The
 * sheet's view model is the thread's, handed over by the thread screen before it is shown.
 */
abstract class Hilt_RemoveMessageFlagBottomSheetDialog : BottomSheetDialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
