package com.branelor.forms.ui.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for RoomsFormsDetailsFragment (no annotation processor runs
 * here): its view models are built by the app's [ViewModelFactory].
 */
abstract class Hilt_RoomsFormsDetailsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
