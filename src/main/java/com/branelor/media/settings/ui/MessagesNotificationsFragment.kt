/*
 * Shows one switch for email notifications on messages, checked from the view model's
 * emailNotificationsState and reporting user taps back through updateEmailNotifications.
 */
package com.branelor.media.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import flow.collectWithLifecycle
import settings.MessagesNotificationsViewModel
import viewbinding.MessagesNotificationsFragmentBinding

@AndroidEntryPoint
class MessagesNotificationsFragment :
    Hilt_MessagesNotificationsFragment() {

    val messagesViewModel: MessagesNotificationsViewModel by viewModels()

    private var binding: MessagesNotificationsFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = MessagesNotificationsFragmentBinding.inflate(layoutInflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View) {
        binding?.toolbar?.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // A click listener rather than a checked-change one, so only user taps call
        // updateEmailNotifications and the assignment from the state flow below does not. By the
        // time it runs the switch has already toggled, so isChecked is the new value.
        binding?.switchemailmsgnot?.setOnClickListener {
            binding?.switchemailmsgnot?.let { it1 ->
                messagesViewModel.updateEmailNotifications(it1.isChecked)
            }
        }

        messagesViewModel.emailNotificationsState.collectWithLifecycle(viewLifecycleOwner) { isEnabled ->
            binding?.switchemailmsgnot?.isChecked = isEnabled
        }
    }
}
