package formsv2

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.media.formsv2.details.models.FormV2UI

/**
 * Opens [form]'s details screen; [sourceNewForm] tells that screen the form was picked from the
 * list of new forms (ActionNavigateToFormDetails sends false).
 */
data class FormV2SelectedEvent(val form: FormV2UI, val sourceNewForm: Boolean) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToFormV2DetailsFragment

    override val arguments
        get() = bundleOf("form" to form, "sourceNewForm" to sourceNewForm)
}
