package com.branelor.forms.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for RoomsPendingFormsFragment (no annotation processor runs
 * here): its view models are built by the app's [ViewModelFactory].
 */
abstract class Hilt_RoomsPendingFormsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
