package app.settings.notifications

import androidx.core.view.isVisible
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import F9.EventItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest

// The collectors of the notification settings screen; each is launched in its view's lifecycle.
// The last constructor argument is a continuation the code passes as null; it is not used.

/** Shows on which channels announcements arrive besides push: SMS, email, both or neither. */
class NotificationsFlowCollector(
    private val binding: EventItemBinding,
    private val fragment: NotificationsSettingsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        combine(viewModel.isSmsEnabled, viewModel.isEmailEnabled) { sms, email -> sms to email }
            .collectLatest { (sms, email) ->
                binding.tvAnnouncementsStatus.text = fragment.getString(
                    when {
                        sms && email -> R.string.notifications_push_sms_email
                        sms -> R.string.notifications_push_sms
                        email -> R.string.notifications_push_email
                        else -> R.string.notifications_push_only
                    }
                )
            }
    }
}

/** Shows whether new messages also arrive by email. */
class NotificationsStatusCollector(
    private val binding: EventItemBinding,
    private val fragment: NotificationsSettingsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.isEmailEnabled.collectLatest { email ->
            binding.tvMessagesStatus.text = fragment.getString(
                if (email) R.string.notifications_push_email else R.string.notifications_push_only
            )
        }
    }
}

/** Shows the user's time zone, or the select prompt while there is none. */
class TimezoneFlowCollector(
    private val binding: EventItemBinding,
    private val fragment: NotificationsSettingsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        SelectedTextUpdater(binding, fragment).invoke(value as String)
    }
}

/** While the push groups load, their card takes no taps. */
class SettingsFlowCollector(
    private val binding: EventItemBinding,
    @Suppress("UNUSED_PARAMETER") fragment: NotificationsSettingsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        binding.cvPushNotificationGroups.isClickable = !(value as Boolean)
    }
}

/** Shows when the next scheduled push notification goes out; hidden when none is scheduled. */
class ScheduleFlowCollector(
    private val fragment: NotificationsSettingsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (String?) -> Unit {
    override suspend fun invoke(value: String?) {
        val text = fragment.binding?.tvNotificationScheduled ?: return
        text.isVisible = !value.isNullOrEmpty()
        text.text = value?.let { fragment.getString(R.string.notification_scheduled_for, it) }
    }
}
