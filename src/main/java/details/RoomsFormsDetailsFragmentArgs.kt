/*
 * Reads the form details' argument back from a navigation bundle; a missing or null "form" entry
 * throws IllegalArgumentException.
 */
package details

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.forms.ui.models.FormItemUI

/** The form details' navigation argument: the form, under "form". */
data class RoomsFormsDetailsFragmentArgs(val formItem: FormItemUI) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): RoomsFormsDetailsFragmentArgs =
            RoomsFormsDetailsFragmentArgs(requireNotNull(bundle.getSerializable("form") as FormItemUI?) { "form is missing" })
    }
}
