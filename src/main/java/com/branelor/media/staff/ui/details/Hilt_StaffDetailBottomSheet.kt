package com.branelor.media.staff.ui.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Hand-written stand-in for the class Hilt generates for StaffDetailBottomSheet: view models come
 * from the app's [ViewModelFactory], the sheet's injected factory is set in onAttach, and the
 * fragment callbacks reach the two-argument and one-argument forms the sheet overrides.
 */
abstract class Hilt_StaffDetailBottomSheet : BottomSheetDialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as StaffDetailBottomSheet).viewModelFactory = ViewModelFactory(requireActivity().application)
    }

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun onViewCreated(view: View)

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater, container)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }
}
