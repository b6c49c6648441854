package com.branelor.media.settings.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.di.ViewModelFactory
import G7.SettingsNavigator
import flows.FlowCollectHelper
import navigation.NavAction

/**
 * Hand-written stand-in for the class Hilt generates for NotificationsSettingsFragment: view
 * models come from the app's [ViewModelFactory], settingsNavigator is set in onAttach, and the
 * screens its view model asks for ([NavAction]s on its uiFlow) are opened here.
 */
abstract class Hilt_NotificationsSettingsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as NotificationsSettingsFragment).settingsNavigator = SettingsNavigator()
    }

    /** The subclass builds its view without calling up, so each new view is watched for here. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            if (owner == null) return@observe
            val viewModel = (this as NotificationsSettingsFragment).viewModel
            FlowCollectHelper.collectWithLifecycle(viewModel.uiFlow, owner) { action ->
                if (action is NavAction) {
                    findNavController().navigate(action.getActionId(), action.getArguments())
                }
            }
        }
    }
}
