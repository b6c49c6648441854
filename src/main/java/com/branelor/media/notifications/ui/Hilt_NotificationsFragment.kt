package com.branelor.media.notifications.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for NotificationsFragment: view models come
 * from the app's [ViewModelFactory].
 */
abstract class Hilt_NotificationsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
