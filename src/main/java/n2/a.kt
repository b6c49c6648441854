package n2

import androidx.compose.runtime.Composer
import composition.KeyHashes

object a {
    /** Remembers [hash] and writes [value] to the node being composed with [setter]. */
    @JvmStatic
    fun <T> v(hash: Int, composer: Composer, value: Int, setter: T.(Int) -> Unit) =
        KeyHashes.apply(hash, composer, value, setter)
}
