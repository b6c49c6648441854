package app.main.ui

import app.ui.binding.FooterBinding
import app.ui.callbacks.BackPressCallback
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import navigation.PrimaryNavTab
import java.util.WeakHashMap

// Members of MainActivity that the main screen's helpers use under these names.

/** The main screen's layout (root view and update progress bar), set by ActivityContent. */
val MainActivity.binding: FooterBinding
    get() = footerBinding

/**
 * Goes back in the navigation, or leaves the app at its root ([MainActivity.onBackPressedCallback]).
 * Back that lands on home selects the Home tab, so the bar shows what is on screen.
 */
fun MainActivity.handleBackPress() {
    BackPressCallback(onBackPressedCallback, true).handleOnBackPressed()
    if (navController.currentDestination?.id == R.id.homeFragment) mainViewModel.navigateTo(PrimaryNavTab.Home, null)
}

/** One listener per activity, so the one registered is also the one unregistered. */
private val updateStateListeners = WeakHashMap<MainActivity, UpdateStateListener>()

/** Shows the progress of an update download and offers the restart once it is done. */
val MainActivity.updateStateListener: UpdateStateListener
    get() = updateStateListeners.getOrPut(this) { UpdateStateListener(this) }

val MainActivity.installStateUpdatedListener: UpdateStateListener
    get() = updateStateListener

/** Tells the user whether the update download started once the update flow returns. */
val MainActivity.updateDownloadListener: UpdateDownloadListener
    get() = UpdateDownloadListener(this)
