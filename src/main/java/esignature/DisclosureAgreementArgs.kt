package esignature

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.formsv2.details.models.FormV2UI

/**
 * Arguments of the forms v2 e-signature disclosure screen: the question being signed (id and
 * position in the form, as strings) and the form it belongs to, handed back with the approval.
 */
data class DisclosureAgreementArgs(
    val questionId: String,
    val questionPosition: String,
    val form: FormV2UI
) : NavArgs {

    companion object {
        /** Read by the args lazy through reflection, so it must stay a static named fromBundle. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): DisclosureAgreementArgs {
            bundle.classLoader = DisclosureAgreementArgs::class.java.classLoader
            return DisclosureAgreementArgs(
                requireNotNull(bundle.getString("questionId")) { "Argument \"questionId\" is missing" },
                requireNotNull(bundle.getString("questionPosition")) { "Argument \"questionPosition\" is missing" },
                requireNotNull(bundle.getSerializable("form") as FormV2UI?) { "Argument \"form\" is missing" }
            )
        }
    }
}
