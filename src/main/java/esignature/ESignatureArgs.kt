package esignature

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.forms.ui.models.FormItemUI

/**
 * Arguments of the rooms e-signature disclosure screen: the question being signed (id and
 * position in the form, as strings) and the form it belongs to, handed back with the approval.
 */
data class ESignatureArgs(
    val questionId: String,
    val questionPosition: String,
    val formItem: FormItemUI
) : NavArgs {

    companion object {
        /** Read by navArgs() through reflection, so it must stay a static named fromBundle. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ESignatureArgs {
            bundle.classLoader = ESignatureArgs::class.java.classLoader
            return ESignatureArgs(
                requireNotNull(bundle.getString("questionId")) { "Argument \"questionId\" is missing" },
                requireNotNull(bundle.getString("questionPosition")) { "Argument \"questionPosition\" is missing" },
                requireNotNull(bundle.getSerializable("formItem") as FormItemUI?) { "Argument \"formItem\" is missing" }
            )
        }
    }
}
