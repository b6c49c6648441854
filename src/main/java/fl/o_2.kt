package fl

object o_2 {
    /** What a lambda with no result returns. */
    @JvmField
    val a: Unit = Unit
}
