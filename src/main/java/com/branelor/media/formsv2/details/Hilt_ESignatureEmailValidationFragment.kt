package com.branelor.media.formsv2.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for ESignatureEmailValidationFragment (no annotation
 * processor runs here): its view models are built by the app's [ViewModelFactory].
 */
abstract class Hilt_ESignatureEmailValidationFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
