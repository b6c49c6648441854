/*
 * Inflates the e-signature disclosure screen and keeps its submit and close buttons as typed
 * fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.branelor.bereaind.R

/** The views of the rooms e-signature disclosure screen (layout rooms_esignature_disclosure_agreement_fragment). */
class RoomsEsignatureDisclosureAgreementFragmentBinding private constructor(val root: View) {
    val submitButton: Button = root.findViewById(R.id.submitButton)
    val closeButton: ImageButton = root.findViewById(R.id.closeButton)

    companion object {
        // With attachToParent true, LayoutInflater returns parent. root then becomes the parent,
        // and both buttons are found by searching inside it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RoomsEsignatureDisclosureAgreementFragmentBinding(
                inflater.inflate(R.layout.rooms_esignature_disclosure_agreement_fragment, parent, attachToParent)
            )
    }
}
