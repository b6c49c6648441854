package app.sync

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The navigation controller of the screen a fragment is shown in (androidx's NavHostFragment lookup). */
object NavigationHelper {
    @JvmStatic
    fun find(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
