package com.branelor.auth.login.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/** Hand-written stand-in for the class Hilt generates for TermsOfUseFragment: view models come from [ViewModelFactory]. */
abstract class Hilt_TermsOfUseFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
