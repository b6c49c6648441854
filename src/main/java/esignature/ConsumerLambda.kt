package esignature

import android.view.View
import bindings.EmailFormBinding

/**
 * Follows the code typed on the email validation screen ([kind] 0): the confirm button works only
 * with a whole code, and typing again after a wrong code clears the error.
 */
class ConsumerLambda(private val kind: Int, private val binding: EmailFormBinding) : (String) -> Unit {
    override fun invoke(code: String) {
        binding.sendCodeButton.isEnabled = code.length == com.branelor.core.ui.customviews.OtpView.LENGTH
        if (code.length < com.branelor.core.ui.customviews.OtpView.LENGTH) {
            (binding.otpView as com.branelor.core.ui.customviews.OtpView).error = null
        }
    }
}
