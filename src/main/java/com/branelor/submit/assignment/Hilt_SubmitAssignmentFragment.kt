package com.branelor.submit.assignment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for SubmitAssignmentFragment (no annotation
 * processor runs here): its view models are built by the app's [ViewModelFactory].
 */
abstract class Hilt_SubmitAssignmentFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
