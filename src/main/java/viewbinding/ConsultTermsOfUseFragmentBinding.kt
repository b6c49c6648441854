/*
 * Inflates the terms of use layout through inflate, the only way in, and resolves both views once
 * as the binding is built.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.branelor.bereaind.R

/** The views of the terms of use screen (res/layout/consult_terms_of_use_fragment.xml). */
class ConsultTermsOfUseFragmentBinding private constructor(val root: View) {
    /**
     * A layout lacking this id makes construction throw, since the property is non-null.
     */
    val termsofuseweb: WebView = root.findViewById(R.id.termsofuseweb)
    val closebutton: View = root.findViewById(R.id.closebutton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ConsultTermsOfUseFragmentBinding(
                inflater.inflate(R.layout.consult_terms_of_use_fragment, parent, attachToParent)
            )
    }
}
