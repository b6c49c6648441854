/*
 * Describes one navigation action from the form details screen to the e-signature disclosure
 * screen, carrying the form, a question id and a question position. A NavController reads actionId
 * to pick the action and arguments to get the destination's Bundle, which is rebuilt on every
 * read. equals, hashCode and toString cover all three values, so two instances with equal forms
 * and equal question strings compare equal.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.formsv2.details.models.FormV2UI
import com.branelor.bereaind.R.id as IdRes
import java.io.Serializable

class ActionFormDetailsToESignatureDisclosure(
    public val form: FormV2UI,
    public val questionId: String,
    public val questionPosition: String,
) : NavDirections {
    public override val actionId: Int
        get() = IdRes.action_formV2DetailsFragment_to_ESignatureDisclosureAgreementFragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("questionId", this.questionId)
            result.putString("questionPosition", this.questionPosition)
            // The check is on the FormV2UI class, not the instance, so the same branch runs every
            // time. Parcelable is tried first, and a type that is neither makes reading arguments
            // throw.
            if (Parcelable::class.java.isAssignableFrom(FormV2UI::class.java)) {
                result.putParcelable("form", this.form as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FormV2UI::class.java)) {
                result.putSerializable("form", this.form as Serializable)
            } else {
                throw UnsupportedOperationException(FormV2UI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ActionFormDetailsToESignatureDisclosure) {
            return false
        }

        if (this.form != other.form) {
            return false
        }

        if (this.questionId != other.questionId) {
            return false
        }

        if (this.questionPosition != other.questionPosition) {
            return false
        }

        return true
    }

    public override fun hashCode(): Int {
        // Combines the three fields with a multiplier of 31, using the same fields that equals
        // compares, so equal actions hash alike.
        var result = form.hashCode()
        result = 31 * result + questionId.hashCode()
        result = 31 * result + questionPosition.hashCode()
        return result
    }

    public override fun toString(): String {
        return "ActionFormV2DetailsFragmentToESignatureDisclosureAgreementFragment(form=" +
                "${this.form}, questionId=${this.questionId}, questionPosition=" +
                "${this.questionPosition})"
    }
}
