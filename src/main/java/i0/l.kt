package i0

import ui.UiModifier

object l {
    /** The empty modifier that chains start from. */
    @JvmField
    val a = UiModifier(emptyList())
}
