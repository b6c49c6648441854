package com.branelor.chat.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * The Hilt-style base of MessagesThreadFragment: its view models are built by the app's
 * [ViewModelFactory].
 */
abstract class Hilt_MessagesThreadFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
