package viewutils

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

object NavigationHelper {
    /** The navigation controller of the screen [view] is shown in. */
    @JvmStatic
    fun findNavController(view: View): NavController = Navigation.findNavController(view)
}
