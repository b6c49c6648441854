package P5

import android.content.Context

/**
 * Database builder under the shrunk name the code uses, in place of Room's: no Room annotation
 * processor runs, so there is no generated `_Impl` class and [b] builds the database class
 * itself through its no-argument constructor.
 *
 * [l] and [m] are Room's `requireMigration` and `allowDestructiveMigrationOnDowngrade`
 * (`l = false, m = true` is Room's `fallbackToDestructiveMigration()`). The databases built here
 * keep no tables yet, so there is no schema version for either flag to act on.
 */
class i0_2<T>(
    @JvmField val context: Context,
    @JvmField val klass: Class<T>,
    @JvmField val name: String,
) {
    @JvmField
    var l: Boolean = true

    @JvmField
    var m: Boolean = false

    fun b(): T = klass.getDeclaredConstructor().newInstance()

    companion object {
        /** A builder for the database [klass] stored in the file [name]. */
        @JvmStatic
        fun <T> l(context: Context, klass: Class<T>, name: String): i0_2<T> = i0_2(context, klass, name)
    }
}
