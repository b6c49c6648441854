package lifecycle

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver

/** The component's lifecycle observer for [application] (binding 26). */
class AppLifecycleObserver(val application: Application) : DefaultLifecycleObserver
