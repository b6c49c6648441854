package timezone

import android.os.Bundle
import androidx.navigation.NavArgs

/** The time zone list's argument: the user's current zone, preselected in the list. */
data class TimezoneListFragmentArgs(val timeZone: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimezoneListFragmentArgs {
            bundle.classLoader = TimezoneListFragmentArgs::class.java.classLoader
            val timeZone = requireNotNull(bundle.getString("timeZone")) { "Argument \"timeZone\" is missing" }
            return TimezoneListFragmentArgs(timeZone)
        }
    }
}
