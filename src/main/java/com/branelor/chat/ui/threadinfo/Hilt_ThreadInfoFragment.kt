package com.branelor.chat.ui.threadinfo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for ThreadInfoFragment: its view models are
 * built by the app's [ViewModelFactory].
 */
abstract class Hilt_ThreadInfoFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
