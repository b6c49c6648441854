/*
 * Handles two kinds of events on the announcements notifications screen, chosen by kind. Kind 0
 * gets a Boolean and, when it is true, shows a snackbar for the SMS view model's current error
 * event. Every other kind gets the clicked View and either turns on the SMS channel at once or,
 * with no phone number saved, opens SMSNotificationFragment to collect and verify one. Both
 * branches return Unit.
 */
package app.settings.notifications

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.AvatarLoader
import com.branelor.media.settings.ui.AnnouncementsNotificationsBinding as FormQuestionBinding
import channels.ChannelType
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.AnnouncementsNotificationsFragment
import com.branelor.media.settings.ui.SMSNotificationFragment
import verification.AuthenticationCodeFailed
import verification.PhoneAlreadyInUse

class NotificationClickHandler(
    val fragment: AnnouncementsNotificationsFragment,
    val binding: FormQuestionBinding,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // The cast throws if arg is null or not a Boolean.
                if (arg as Boolean) {
                    val message = when (fragment.smsViewModel.errorEvent.value) {
                        PhoneAlreadyInUse -> fragment.getString(R.string.error_phone_already_in_use)
                        AuthenticationCodeFailed -> fragment.getString(R.string.error_authentication_code_failed)
                        else -> ""
                    }
                    // Error events other than the two listed map to an empty string, so no
                    // snackbar appears.
                    if (message.length > 0) {
                        val root = binding.root as ConstraintLayout
                        AvatarLoader.showSnackbar(root, message, true)
                    }
                }
                return Unit
            }

            else -> {
                arg as View
                if (fragment.settingsViewModel().phoneNumber.value.length > 0) {
                    fragment.smsViewModel.toggleChannel(true, ChannelType.SMS, fragment.settingsViewModel())
                } else {
                    // No number saved yet: ask for one in the SMS dialog first
                    val manager = fragment.parentFragmentManager
                    val viewModel = fragment.settingsViewModel()
                    // The dialog reports back through these two BindingCallback instances, which
                    // both hold this screen's binding.
                    val onNumberVerified = BindingCallback(binding, 3)
                    val onCancel = BindingCallback(binding, 0)
                    val smsFragment = SMSNotificationFragment()
                    smsFragment.viewModel = viewModel
                    smsFragment.onCancel = onCancel
                    smsFragment.onNumberVerified = onNumberVerified
                    smsFragment.show(manager, SMSNotificationFragment::class.simpleName)
                }
                return Unit
            }
        }
    }
}
