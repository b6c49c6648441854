package modules

import android.content.Context

/** The module that hands the application context ([B], also readable as [context]) to bindings. */
class ApplicationModule(@JvmField val B: Context) {
    val context: Context
        get() = B
}
