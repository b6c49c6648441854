/*
 * Shows an error view whose OK button only dismisses the dialog, while holding the parent
 * fragment's NotificationCenterViewModel.
 */
package com.branelor.notification.center.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dialogbindings.ErrorBinding
import notificationcenter.NotificationCenterViewModel

@AndroidEntryPoint
class NotificationCenterErrorDialog : Hilt_NotificationCenterErrorDialog() {

    private lateinit var binding: ErrorBinding

    /**
     * Scoping to the parent fragment shares its view model instance; requireParentFragment throws
     * if the dialog has no parent fragment.
     */
    val viewModel: NotificationCenterViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = ErrorBinding.inflate(inflater, container, false)
        binding.btnOk.setOnClickListener { dismiss() }
        return binding.root
    }
}
