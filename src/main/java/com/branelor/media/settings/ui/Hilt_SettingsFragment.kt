package com.branelor.media.settings.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.di.ViewModelFactory
import app.settings.notifications.SettingsClickHandler
import app.settings.notifications.SettingsSelectionHandler

/**
 * Hand-written stand-in for the class Hilt generates for SettingsFragment: view models come from
 * the app's [ViewModelFactory], and the app's version name is injected on attach. It also carries
 * out the screens, clicks and sheets the view model asks for (SettingsFragment keeps its navigation
 * observer empty and does not call super.onViewCreated), once per request, for each view.
 */
abstract class Hilt_SettingsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        (this as SettingsFragment).versionName = packageInfo.versionName.orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.let {
                (this as SettingsFragment).viewModel.navigation.observe(it) { event ->
                    event.getContentIfNotHandled()?.let { directions -> findNavController().navigate(directions) }
                }
                viewModel.clicks.observe(it) { event ->
                    event.getContentIfNotHandled()?.let { id -> SettingsClickHandler(this, id).onClick(requireView()) }
                }
                viewModel.sheets.observe(it) { event ->
                    event.getContentIfNotHandled()?.let { id -> SettingsSelectionHandler(this, id).invoke(null) }
                }
            }
        }
    }
}
