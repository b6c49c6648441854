package W

import androidx.compose.runtime.Composer

object l {
    /** The marker of a slot that holds nothing yet. */
    @JvmField
    val a: Any = Composer.Empty
}
