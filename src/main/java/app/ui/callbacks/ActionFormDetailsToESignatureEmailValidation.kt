/*
 * Describes the navigation action from the form details screen to the e-signature email validation
 * screen, passing the form's unique id as the single string argument "formUniqueId".
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R.id as IdRes

class ActionFormDetailsToESignatureEmailValidation(
    public val formUniqueId: String,
) : NavDirections {
    public override val actionId: Int
        get() = IdRes.action_formV2DetailsFragment_to_ESignatureEmailValidationFragment

    public override val arguments: Bundle
        get() {
            // A new Bundle is built on each read, so two reads never return the same object.
            val result = Bundle()
            result.putString("formUniqueId", this.formUniqueId)
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ActionFormDetailsToESignatureEmailValidation) {
            return false
        }

        if (this.formUniqueId != other.formUniqueId) {
            return false
        }

        return true
    }

    /**
     * Hashes only formUniqueId, matching equals, which compares nothing else.
     */
    public override fun hashCode(): Int = formUniqueId.hashCode()

    public override fun toString(): String {
        return "ActionFormV2DetailsFragmentToESignatureEmailValidationFragment(formUniqueId=" +
                "${this.formUniqueId})"
    }
}
