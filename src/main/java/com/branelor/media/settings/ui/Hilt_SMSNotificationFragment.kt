package com.branelor.media.settings.ui

import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Hand-written stand-in for the class Hilt generates for SMSNotificationFragment. */
abstract class Hilt_SMSNotificationFragment : BottomSheetDialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
