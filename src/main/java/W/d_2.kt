package W

import androidx.compose.runtime.Composer

object d_2 {
    /** Writes [value] to the node being composed with [setter], as Compose's Updater.set does. */
    @JvmStatic
    fun <T, V> N(composer: Composer, value: V, setter: T.(V) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }
}
