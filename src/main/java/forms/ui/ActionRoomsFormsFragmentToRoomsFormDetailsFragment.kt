/*
 * Describes a navigation action to the rooms form details screen and packs the chosen form into
 * its argument bundle under the key "form".
 */
package forms.ui

import android.os.Bundle
import android.os.Parcelable
import com.branelor.forms.ui.models.FormItemUI
import androidx.navigation.NavDirections
import java.io.Serializable

data class ActionRoomsFormsFragmentToRoomsFormDetailsFragment(
    val form : FormItemUI,
) : NavDirections {

    override val actionId: Int = com.branelor.bereaind.R.id.action_roomsFormsFragment_to_roomsFormDetailsFragment

    override val arguments : Bundle
        get() {
            val result = Bundle()
            when {
                // Parcelable is tested before Serializable, so a form type that implements both is
                // stored as a parcelable. Each read of arguments builds a new Bundle, and the
                // exception is thrown at read time, not at construction.
                Parcelable::class.java.isAssignableFrom(FormItemUI::class.java) -> result.putParcelable("form", form as Parcelable)
                Serializable::class.java.isAssignableFrom(FormItemUI::class.java) -> result.putSerializable("form", form as Serializable)
                else -> throw UnsupportedOperationException(FormItemUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
