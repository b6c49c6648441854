package esignature

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the e-signature email validation screen: the form whose signature is checked. */
data class EmailFormUiState(val formUniqueId: String) : NavArgs {

    companion object {
        /** Read by the args lazy through reflection, so it must stay a static named fromBundle. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailFormUiState {
            bundle.classLoader = EmailFormUiState::class.java.classLoader
            return EmailFormUiState(
                requireNotNull(bundle.getString("formUniqueId")) { "Argument \"formUniqueId\" is missing" }
            )
        }
    }
}
