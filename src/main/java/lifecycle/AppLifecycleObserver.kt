package lifecycle

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The component's lifecycle observer for [application]: [isInForeground] is true between the
 * observed owner's start and stop.
 */
class AppLifecycleObserver(val application: Application) : DefaultLifecycleObserver {
    var isInForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
    }
}
