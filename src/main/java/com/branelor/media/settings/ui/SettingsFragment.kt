/*
 * Builds a settings screen: it inflates a view binding, fills the views from the view model's
 * state and sends each tap back to the view model. State comes in three ways: LiveData observed
 * with viewLifecycleOwner, flows collected in coroutines on the view's lifecycleScope, and
 * observeWhenStarted streams, so every update is tied to the view's lifecycle rather than the
 * fragment's. The binding is stored in onCreateView and read in onViewCreated, which is why that
 * call order matters. When the binding is null no views are wired, but close events are still
 * collected.
 */
package com.branelor.media.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.helpers.ClickListener
import com.branelor.bereaind.R
import databinding.SettingsFragmentBinding
import extensions.observeWhenStarted
import flows.FlowCollectHelper
import kotlinx.coroutines.launch
import settings.SettingsViewModel

class SettingsFragment : Hilt_SettingsFragment() {

    val viewModel: SettingsViewModel by viewModels()
    /**
     * Must be assigned before onViewCreated runs, because reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var versionName: String
    /**
     * Stays null until onCreateView runs; onViewCreated copies it into a local val so every lambda
     * below captures one non-null reference.
     */
    var binding: SettingsFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = SettingsFragmentBinding.inflate(layoutInflater, container, false)
        .also {
            // Kept so onViewCreated, which Android calls after onCreateView returns, can reach the
            // same inflated views.
            binding = it
        }.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        viewModel.analytics.trackSettingsViewed()
        val localBinding = binding
        if (localBinding != null) {
            // The versionName is put into the app_version_name string resource, and the result is
            // shown in the versionNumber view.
            val username = getString(
                R.string.app_version_name,
                versionName
            )
            localBinding.versionNumber.text = username

            viewModel.user.observeWhenStarted(viewLifecycleOwner) { user ->
                localBinding.tvRoomsMenuUserName.text = user.fullName
                // When email is null the username is shown instead.
                localBinding.tvRoomsMenuUserContactInfo.text = user.email ?: user.username
            }
            viewModel.isHelpVisible.observe(viewLifecycleOwner) { visible ->
                localBinding.helpContainer.isVisible = visible
            }
            val color =
                ContextCompat.getColor(requireContext(), R.color.color_primary_alpha_10)
            localBinding.viewSeparator.setBackgroundColor(color)
            localBinding.toolbar.setNavigationOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            // Collection runs in its own coroutine on the view's lifecycleScope because collect
            // suspends, and it is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.defaultSchoolName.collect { schoolName ->
                    localBinding.tvDefaultSchoolName.text = schoolName
                }
            }
            viewModel.isMyOrganizationsVisible.observe(viewLifecycleOwner) { visible ->
                localBinding.cvMyOrganizations.isVisible = visible
            }
            localBinding.logoutButton.setOnClickListener {
                viewModel.onLogoutClick()
            }
            viewModel.navigation.observe(viewLifecycleOwner) { }
            viewModel.isNotificationsVisible.observe(viewLifecycleOwner) { visible ->
                localBinding.cvNotifications.isVisible = visible
            }

            viewModel.profileUpdates.observeWhenStarted(viewLifecycleOwner) { }

            viewModel.defaultLanguage().observeWhenStarted(viewLifecycleOwner) { languageName ->
                localBinding.tvDefaultLanguageName.text = languageName
            }

            // Each card or container forwards its tap to a matching view model method; what
            // happens next is decided by the view model.
            localBinding.cvNotifications.setOnClickListener {
                viewModel.onNotificationsClick()
            }
            localBinding.cvDefaultLanguage.setOnClickListener(ClickListener {
                viewModel.onDefaultLanguageClick()
            })
            localBinding.cvDefaultSchool.setOnClickListener(ClickListener {
                viewModel.onDefaultSchoolClick()
            })
            localBinding.cvMyOrganizations.setOnClickListener(ClickListener {
                viewModel.onMyOrganizationsClick()
            })
            localBinding.helpContainer.setOnClickListener {
                viewModel.onHelpClick()
            }
            localBinding.cvTermsOfUse.setOnClickListener {
                viewModel.onTermsOfUseClick()
            }
            localBinding.privacyPolicyContainer.setOnClickListener {
                viewModel.onPrivacyPolicyClick()
            }

            viewModel.features.observe(viewLifecycleOwner) { }

            viewModel.organizationsCount.observe(
                viewLifecycleOwner
            ) { count ->
                localBinding.tvMyOrganizationsCount.text = count.toString()
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isPrivacyPolicyVisible.collect { visible ->
                    localBinding.privacyPolicyContainer.isVisible = visible
                }
            }
        }
        // This sits outside the null check, so close events are still handled even when no views
        // were wired.
        FlowCollectHelper.collectWithLifecycle(
            viewModel.closeEvents,
            viewLifecycleOwner
        ) {
            // Uses the same back path as the toolbar's navigation icon. If the fragment is
            // detached, activity is null and the safe calls skip both this step and the next.
            activity?.onBackPressedDispatcher?.onBackPressed()
            // After a log out the main screen notices the ended session and opens login.
            (activity as? com.branelor.app.main.activity.MainActivity)?.mainViewModel?.syncSubscriptionIfNeeded()
        }
    }
}
