package P

import runtime.LocalKey

object V_2 {
    /** The theme colours in scope; the light defaults when none are provided. */
    @JvmField
    val a = LocalKey { T_2() }
}
