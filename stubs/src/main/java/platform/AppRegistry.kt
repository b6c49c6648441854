// Stand-in for FirebaseApp, the registry of SDK components: it holds the crash reporter and
// nothing else, and starts no service.
package platform

import android.content.Context
import crash.CrashReporter

/** Made by [initialize]; each call replaces the registry, so each new Application gets its own. */
class AppRegistry private constructor(val context: Context) {

    private val components = mapOf<Class<*>, Any>(CrashReporter::class.java to CrashReporter())

    /** The component registered under [type], or null when there is none. */
    fun get(type: Class<*>): Any? = components[type]

    companion object {
        @Volatile
        private var instance: AppRegistry? = null

        @JvmStatic
        fun initialize(context: Context): AppRegistry =
            AppRegistry(context.applicationContext ?: context).also { instance = it }

        /** Throws when [initialize] has not run, as FirebaseApp.getInstance() does. */
        @JvmStatic
        fun getInstance(): AppRegistry =
            instance ?: throw IllegalStateException("Default AppRegistry is not initialized in this process.")
    }
}
