package P

import runtime.LocalKey

object B2_2 {
    /** The text styles in scope; the defaults when none are provided. */
    @JvmField
    val b = LocalKey { A2_2() }
}
