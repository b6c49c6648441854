package W

import runtime.ComposerConstants

object l {
    /** The marker of a slot that holds nothing yet. */
    @JvmField
    val a: Any = ComposerConstants.EMPTY
}
