package com.branelor.media.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import app.ui.helpers.PermissionRequester

/**
 * Hand-written stand-in for the class Hilt generates for HomeFragment: view models come from the
 * app's [ViewModelFactory]. It also keeps the permission requester HomeFragment registers, which
 * the notification prompt's accept button uses.
 */
abstract class Hilt_HomeFragment : Fragment() {
    private var permissionRequester: PermissionRequester? = null

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    fun register(requester: PermissionRequester) {
        permissionRequester = requester
    }

    /** Asks Android for the notification permission through the registered requester. */
    fun requestNotificationPermission() {
        permissionRequester?.onLoginOpened(requireContext())
    }
}
