package com.branelor.notification.center.ui.messages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for MessagesNotificationsFragment: view
 * models come from the app's [ViewModelFactory].
 */
abstract class Hilt_MessagesNotificationsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
