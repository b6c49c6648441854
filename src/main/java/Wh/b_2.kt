package Wh

import android.app.Application
import android.content.Context
import dagger.hilt.android.internal.Contexts

/** Context helper under the shrunk name the code uses. */
object b_2 {

    /**
     * The [Application] behind [context], unwrapping context wrappers; throws
     * IllegalStateException when there is none.
     */
    @JvmStatic
    fun y(context: Context): Application = Contexts.getApplication(context)
}
