package managers

import app.di.AppComponent
import com.google.gson.internal.e_2

/**
 * Holds the application's one dependency component. [getComponent] builds it on first use from
 * [supplier], which carries the application, and returns that same component afterwards.
 */
class AppComponentManager(private val supplier: e_2) {
    private val lock = Any()

    @Volatile
    private var component: AppComponent? = null

    fun getComponent(): Any {
        component?.let { return it }
        synchronized(lock) {
            if (component == null) {
                component = AppComponent.create(supplier)
            }
            return component!!
        }
    }
}
