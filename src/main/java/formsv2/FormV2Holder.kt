package formsv2

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController

/** A forms list row's click target: opens the picked form through the [navigator] of the [row]'s screen. */
class FormV2Holder(private val row: View) {
    val navigator: NavController get() = row.findNavController()
}
