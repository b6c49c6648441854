package forminputs

import android.view.View

/** The view that holds the answer to the field [fieldId]. */
data class FormInput(val view: View, val fieldId: String)
