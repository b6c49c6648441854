package i0

import androidx.compose.ui.Modifier

object l {
    /** The empty modifier that chains start from. */
    @JvmField
    val a: Modifier = Modifier
}
