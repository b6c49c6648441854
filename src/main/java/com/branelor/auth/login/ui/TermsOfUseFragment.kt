package com.branelor.auth.login.ui

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.BackPressCallback
import kotlinx.coroutines.launch

/**
 * The terms of use shown during sign-in. Back goes through [viewModel] (BackPressCallback kind 3),
 * which asks this screen to close.
 */
class TermsOfUseFragment : Hilt_TermsOfUseFragment() {
    val viewModel: TermsOfUseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(3, this))
        lifecycleScope.launch {
            viewModel.closeEvents.collect { findNavController().navigateUp() }
        }
    }
}
