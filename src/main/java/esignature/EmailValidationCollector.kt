package esignature

import android.view.View
import app.ui.helpers.AvatarLoader
import com.branelor.bereaind.R
import com.branelor.media.formsv2.details.ESignatureEmailValidationFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the email validation screen's state: once a code was sent the address is kept as the one
 * to verify and the code step is shown; the resend button waits while a call is on its way, and a
 * code that could not be sent is said so.
 */
class EmailValidationCollector(
    private val fragment: ESignatureEmailValidationFragment,
    private val continuation: Any?,
) : FlowCollector<EmailValidationViewModel.UiState> {
    override suspend fun emit(value: EmailValidationViewModel.UiState) {
        val binding = fragment.binding ?: return
        binding.resendButton.isEnabled = !value.sending
        if (value.failed) AvatarLoader.showMessage(R.string.esignature_code_not_sent, binding.root)
        val sentTo = value.codeSentTo ?: return
        fragment.pendingEmail = sentTo
        binding.emailValidationLayout.visibility = View.GONE
        binding.authCodeLayout.visibility = View.VISIBLE
    }
}
