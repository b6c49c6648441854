package esignature

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.branelor.media.formsv2.details.ESignatureDisclosureAgreementFragment
import com.branelor.media.formsv2.details.ESignatureEmailValidationFragment
import kotlinx.coroutines.launch

/**
 * The clicks of the e-signature screens. Email validation: [kind] 0 mails a new code to the
 * address being checked, 1 gives up (no address, not validated). Disclosure agreement: 0 closes
 * the screen, 1 approves it.
 */
class FragmentClickListener(private val fragment: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (val target = fragment) {
            is ESignatureEmailValidationFragment -> when (kind) {
                0 -> {
                    val viewModel = target.viewModel.value as EmailValidationViewModel
                    val formId = (target.args.value as EmailFormUiState).formUniqueId
                    viewModel.viewModelScope.launch { viewModel.requestEmailCode(target.pendingEmail, formId) }
                }
                else -> target.returnValidationResult(null, false)
            }
            is ESignatureDisclosureAgreementFragment -> when (kind) {
                0 -> target.findNavController().navigateUp()
                else -> target.finishWithApproval()
            }
        }
    }
}
