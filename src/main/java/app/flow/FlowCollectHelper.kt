package app.flow

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** Navigation lookups the shared callbacks make. */
object FlowCollectHelper {
    fun navControllerOf(fragment: Fragment): NavController = fragment.findNavController()
}
