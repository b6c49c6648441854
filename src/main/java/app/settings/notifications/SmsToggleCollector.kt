/*
 * Collects a nullable Boolean SMS opt-in state into the notifications screen binding. A known
 * value shows counterView, checks it to match, hides contentView and sets radioView to the opt-in
 * or opt-out text. A null value reverses the visibility, showing contentView and hiding
 * counterView.
 */
package app.settings.notifications

import com.branelor.media.settings.ui.AnnouncementsNotificationsBinding as FormQuestionBinding
import androidx.core.view.isVisible
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.AnnouncementsNotificationsFragment
import kotlinx.coroutines.flow.FlowCollector

class SmsToggleCollector(
    private val binding: FormQuestionBinding,
    private val fragment: AnnouncementsNotificationsFragment,
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        if (value != null) {
            binding.counterView.apply {
                isVisible = true
                isChecked = value
            }
            binding.contentView.isVisible = false
            // takeIf keeps the opt-in text only when value is true; otherwise the elvis supplies
            // the opt-out text.
            binding.radioView.text = fragment.getString(R.string.opt_in_sms_desc).takeIf { value }
                ?: fragment.getString(R.string.opt_out_sms_desc)
        } else {
            // radioView keeps whatever text it had before on this path.
            binding.contentView.isVisible = true
            binding.counterView.isVisible = false
        }
    }
}
