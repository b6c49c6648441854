package platform

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    /**
     * The Application behind [context]: its application context when that is one, else the first
     * Application found by unwrapping context wrappers. Throws when there is none.
     */
    @JvmStatic
    fun getApplication(context: Context): Application {
        (context.applicationContext as? Application)?.let { return it }
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Application) {
                return current
            }
            current = current.baseContext
        }
        throw IllegalStateException("Could not find an Application in the given context: $context")
    }
}
