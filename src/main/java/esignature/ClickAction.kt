package esignature

import android.view.View
import bindings.EmailFormBinding
import com.branelor.media.formsv2.details.ESignatureEmailValidationFragment

/**
 * The back button of the email validation screen ([kind] 0): from the code step it goes back to
 * the address step; from the address step it leaves with no validated address.
 */
class ClickAction(
    private val kind: Int,
    private val binding: EmailFormBinding,
    private val fragment: ESignatureEmailValidationFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (binding.authCodeLayout.visibility == View.VISIBLE) {
            binding.authCodeLayout.visibility = View.GONE
            binding.emailValidationLayout.visibility = View.VISIBLE
        } else {
            fragment.returnValidationResult(null, false)
        }
    }
}
