/*
 * Describes the navigation action into the form details screen, carrying the form plus a
 * sourceNewForm flag that this class always sets to false. The form goes into the Bundle as a
 * Parcelable or a Serializable, chosen from the FormV2UI type. Equality and hashing depend on the
 * form alone.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.formsv2.details.models.FormV2UI
import com.branelor.bereaind.R.id as IdRes
import java.io.Serializable

class ActionNavigateToFormDetails(
    public val form: FormV2UI,
) : NavDirections {
    public override val actionId: Int
        get() = IdRes.navigateToFormV2DetailsFragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(FormV2UI::class.java)) {
                result.putParcelable("form", this.form as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FormV2UI::class.java)) {
                result.putSerializable("form", this.form as Serializable)
            } else {
                throw UnsupportedOperationException(FormV2UI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The flag is not a constructor value, so every instance of this action sends false.
            result.putBoolean("sourceNewForm", false)
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ActionNavigateToFormDetails) {
            return false
        }

        if (this.form != other.form) {
            return false
        }

        return true
    }

    public override fun hashCode(): Int {
        var result = form.hashCode()
        // The constant false adds the same amount to every hash, so actions with equal forms hash
        // alike.
        result = 31 * result + false.hashCode()
        return result
    }

    public override fun toString(): String {
        return "NavigateToFormV2DetailsFragment(form=${this.form}, sourceNewForm=false)"
    }
}
