package com.branelor.media.settings.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/** Hand-written stand-in for the class Hilt generates for TimezoneListFragment. */
abstract class Hilt_TimezoneListFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
