package formdetails

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.formsv2.details.models.FormV2UI

/** Arguments of the form v2 details screen: the form, and whether it was just created. */
data class DetailsArgs(val form: FormV2UI, val sourceNewForm: Boolean = false) : NavArgs {

    companion object {
        /** Read by navArgs() through reflection, so it must stay a static named fromBundle. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailsArgs {
            bundle.classLoader = DetailsArgs::class.java.classLoader
            return DetailsArgs(
                requireNotNull(bundle.getSerializable("form") as FormV2UI?) { "Argument \"form\" is missing" },
                bundle.getBoolean("sourceNewForm", false),
            )
        }
    }
}
