package startup

import android.app.Application

/**
 * The one-time startup hook the application calls at the end of its setup. It keeps the
 * [application] for code that needs it without a context at hand; later calls change nothing.
 */
object StartupInitializer {
    @Volatile
    var application: Application? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        if (this.application == null) {
            this.application = application
        }
    }
}
