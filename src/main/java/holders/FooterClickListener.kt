package holders

import android.view.View
import androidx.navigation.findNavController
import app.ui.callbacks.ActionFormDetailsToESignatureEmailValidation
import app.ui.callbacks.ActionFormDetailsToWebView
import formdetails.FormV2ViewModel

/**
 * The footer's clicks: [kind] 0 sends the form once every required question is answered (after
 * the signer's e-mail address is validated when the form asks for it), 1 opens the privacy policy.
 */
class FooterClickListener(private val holder: FooterViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = holder.viewModel as FormV2ViewModel
        when (kind) {
            0 -> {
                if (!viewModel.checkAnswers()) return
                val form = viewModel.form ?: return
                if (viewModel.needsEmailValidation()) {
                    v.findNavController().navigate(ActionFormDetailsToESignatureEmailValidation(form.id))
                } else {
                    viewModel.formShouldBeSubmitted()
                }
            }
            else -> v.findNavController().navigate(
                ActionFormDetailsToWebView(viewModel.privacyPolicyUrl, viewModel.privacyPolicyTitle),
            )
        }
    }
}
