package bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of a disclosure agreement screen (R.layout.esignature_disclosure_agreement_fragment):
 * its close button, the divider under the toolbar and the submit button. [kind] numbers the screen.
 */
class DisclosureAgreementBinding(
    val root: ConstraintLayout,
    val closeButton: View,
    val divider: View,
    val submitButton: View,
    val kind: Int,
)
