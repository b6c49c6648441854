/*
 * Drives the announcements notification screen, which has email, SMS and switchView switches plus
 * an enablesmsnotfn prompt. SmsViewModel is scoped to this fragment and NotificationsViewModel to
 * the activity. Each stream they expose is collected against the view lifecycle and written into a
 * switch's checked, enabled or visibility state. Listeners send user input back to the view
 * models, or to handler classes that are given the fragment and the binding.
 */
package com.branelor.media.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import com.branelor.media.settings.ui.AnnouncementsNotificationsBinding as FormQuestionBinding
import flow.collectWithLifecycle
import kotlinx.coroutines.launch
import settings.NotificationsViewModel
import settings.SmsViewModel
import widget.SafeClickListener
import app.schools.menu.ChoiceCheckedChangeListener
import app.schools.menu.MultiActionClickListener
import app.settings.notifications.NotificationClickHandler
import app.settings.notifications.SmsToggleCollector

@AndroidEntryPoint
class AnnouncementsNotificationsFragment :
    Hilt_AnnouncementsNotificationsFragment() {

    val announcementsViewModel: SmsViewModel by viewModels()
    /**
     * Scoped to the activity, so this is the same instance that any other screen of that activity
     * gets from activityViewModels.
     */
    val notificationViewModel : NotificationsViewModel by activityViewModels()

    private var binding: FormQuestionBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = FormQuestionBinding.inflate(layoutInflater, container, false)
        return requireNotNull(binding).root
    }


    override fun onViewCreated(view: View) {
        binding?.run {
            // Launched in the view lifecycle's scope, so the collection is cancelled when the view
            // is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                announcementsViewModel.notificationSettingsStatus.collect { isEnabled ->
                    switchsmsnotifications.isChecked = isEnabled
                }
            }
            toolbar.setNavigationOnClickListener {
                if (!findNavController().navigateUp()) {
                    requireActivity().finish()
                }
            }

            // This listens for checked changes, so the assignment from emailNotificationsStatus
            // below also calls setEmailNotificationsEnabled whenever it flips the switch.
            switchemail.setOnCheckedChangeListener { _, isChecked ->
                notificationViewModel.setEmailNotificationsEnabled(isChecked)
            }
            // Ticking SMS without having opted in asks for the number first; unticking opts out.
            switchsmsnotifications.setOnCheckedChangeListener(ChoiceCheckedChangeListener(1, this@AnnouncementsNotificationsFragment, this))
            switchView.setOnClickListener(MultiActionClickListener(11, this@AnnouncementsNotificationsFragment, this))
            viewLifecycleOwner.lifecycleScope.launch {
                // SmsToggleCollector receives the binding and the fragment, and handles each
                // smsOptedIn value.
                announcementsViewModel.smsOptedIn.collect(SmsToggleCollector(this@run, this@AnnouncementsNotificationsFragment))
            }
            // A refused number or code is told once the SMS dialog has closed.
            notificationViewModel.errorEvent.collectWithLifecycle(viewLifecycleOwner) {
                // Only whether the event is non-null reaches the handler, not its content.
                NotificationClickHandler(this@AnnouncementsNotificationsFragment, this, 0).invoke(it != null)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                notificationViewModel.emailNotificationsStatus.collect { isEnabled ->
                    switchemail.isChecked = isEnabled
                }
            }

            announcementsViewModel.isCloudMessagingModelEnabled.observe(
                viewLifecycleOwner

            ) {
                // Setting isChecked from code runs the switch's change listener when the state
                // actually changes, so turning this off can also reach the SMS listener through
                // the reset below.
                switchView.isChecked = it
                if (!it) {
                    switchsmsnotifications.isChecked = false
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                announcementsViewModel.isSmsAvailable.collect { isAvailable ->
                    enablesmsnotfn.visibility = if (isAvailable) View.GONE else View.VISIBLE
                }
            }
            enablesmsnotfn.setOnClickListener(SafeClickListener {
                // The switch is ticked before the view model is told, so the screen shows the
                // request at once.
                switchsmsnotifications.isChecked = true
                announcementsViewModel.setSmsNotificationsEnabled(true)
            })
            toolbar.setNavigationOnClickListener {
                if (!findNavController().navigateUp()) {
                    requireActivity().finish()
                }
            }
            switchemail.setOnClickListener {
                if (switchemail.isChecked){
                    switchsmsnotifications.isChecked = true
                }

            }
        }
        // Collected outside the run block, so it goes through binding?. and leaves the switch
        // untouched when no binding is set.
        announcementsViewModel.isSmsSettingState.collectWithLifecycle(viewLifecycleOwner) { isEnabled ->
            binding?.switchsmsnotifications?.isEnabled = isEnabled
        }
    }
}
