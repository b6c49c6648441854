package composition

import androidx.compose.runtime.Composer

object KeyHashes {
    /** Remembers [hash] and writes [value] to the node being composed with [setter]. */
    @JvmStatic
    fun <T> apply(hash: Int, composer: Composer, value: Int, setter: T.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }
}
