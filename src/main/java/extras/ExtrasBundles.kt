/*
 * Gives Java callers the empty CreationExtras as a static field.
 */
package extras

import androidx.lifecycle.viewmodel.CreationExtras

object ExtrasBundles {
    @JvmField
    val EMPTY: CreationExtras = CreationExtras.Empty
}
