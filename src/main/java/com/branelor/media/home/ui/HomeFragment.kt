/*
 * Hosts the home screen, which has a refreshable feed, an organization logo and prompts for
 * notification and location permissions. State from HomeViewModel reaches the view through helper
 * functions, via LiveData observers and flow collectors bound to the view lifecycle. Granting
 * either permission runs hidePermissionPrompts, which reports to the activity-scoped
 * ThreadDetailsViewModel and hides both prompt holders.
 */
package com.branelor.media.home.ui

import N6.RecipientsBinding
import Y9.HomeViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import pm.collect
import app.ui.helpers.PermissionRequester
import app.ui.helpers.ThreadDetailsViewModel
import app.util.areNotificationsEnabled
import app.util.observeWhenStarted

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    var binding: RecipientsBinding? = null
    private val sharedViewModel: ThreadDetailsViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by viewModels()
    /**
     * Built when the fragment is constructed, so it exists before any view; both grant callbacks
     * share the same hiding logic.
     */
    private val permissionRequester = PermissionRequester(
        fragment = this,
        onNotificationsGranted = { hidePermissionPrompts() },
        onLocationGranted = { hidePermissionPrompts() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RecipientsBinding.inflate(inflater, container, false)
        .apply {
            binding = this
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        register(permissionRequester)

        // Collected outside the binding check, so events reach onHomeEvent even if the binding is
        // null.
        homeViewModel.pages.collect(
            lifecycleOwner = viewLifecycleOwner
        ) { onHomeEvent(this@HomeFragment, it) }

        binding?.also { binding ->
            homeViewModel.feedItems.observeWhenStarted(viewLifecycleOwner) {
                showFeedItems(binding, this@HomeFragment, it)
            }

            // Read once per view creation; a change made in system settings afterwards is not seen
            // until the view is recreated.
            val notificationsEnabled =
                areNotificationsEnabled(NotificationManagerCompat.from(requireActivity()))

            viewLifecycleOwner.lifecycleScope.launch {
                promptForNotifications(this@HomeFragment, notificationsEnabled)
            }

            homeViewModel.feedState.observe(viewLifecycleOwner) {
                showFeedState(binding, this@HomeFragment, it)
            }

            homeViewModel.uiState.observe(viewLifecycleOwner) {
                showUiState(binding, it)
            }

            with(binding) {
                srlHomeFeedFragment.setOnRefreshListener {
                    homeViewModel.refresh()
                }

                toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

                // Each emitted URL starts a new Glide load into the same image view; nothing is
                // observed while the logo view is null.
                this@HomeFragment.binding?.organizationLogo?.let { logo ->
                    homeViewModel.logoUrl.observeWhenStarted(viewLifecycleOwner) { logoUrl ->
                        Glide.with(this@HomeFragment).load(logoUrl).into(logo)
                    }
                }
            }
        }
    }

    fun hidePermissionPrompts() {
        sharedViewModel.onPermissionsHandled()
        // Null-checked, so nothing happens to the views once the binding is null, while the view
        // model is still notified.
        binding?.permissionHolderBellow?.visibility = View.GONE
        binding?.permissionHolderTop?.visibility = View.GONE
    }
}
