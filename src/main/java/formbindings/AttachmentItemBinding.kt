/*
 * Inflates the forms section layout, whose root must be a FrameLayout, and finds its intro texts,
 * status button and section container by id. The opened form's views are also found by id and
 * wrapped in formbinding.FormsFragmentBinding, with sv_form as that binding's root and
 * cl_form_fields as the container the form's widgets are built in. Code that builds a form can
 * then be handed the one object.
 */
package formbindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton

/** The views of the forms section screen (res/layout/forms_fragment.xml). */
class AttachmentItemBinding private constructor(val root: FrameLayout) {
    /**
     * This section container is a separate view from cl_form_fields, which holds the opened form's
     * widgets.
     */
    val clFormsFragmentContainer: ConstraintLayout = root.findViewById(R.id.cl_forms_fragment_container)
    val tvSectionName: TextView = root.findViewById(R.id.tv_section_name)
    val tvFormsFragmentIntroTitle: TextView = root.findViewById(R.id.tv_forms_fragment_intro_title)
    val tvFormsFragmentIntroDescription: TextView = root.findViewById(R.id.tv_forms_fragment_intro_description)
    val bFormsStatusMessage: MaterialButton = root.findViewById(R.id.b_forms_status_message)

    /** The opened form, built under its title, header and description. */
    val form = formbinding.FormsFragmentBinding(
        root.findViewById(R.id.sv_form), root.findViewById(R.id.tv_form_title), root.findViewById(R.id.tv_form_header),
        root.findViewById(R.id.tv_form_description), root.findViewById(R.id.cl_form_fields),
    )

    companion object {
        // As with any LayoutInflater.inflate call, attachToParent true returns the parent, so the
        // cast then needs the parent itself to be a FrameLayout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AttachmentItemBinding(inflater.inflate(R.layout.forms_fragment, parent, attachToParent) as FrameLayout)
    }
}
