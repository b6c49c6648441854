package Ih

/** The source of a request's parameters; [e] lists them. */
interface p_2 {
    fun e(): Collection<Any?>
}

/** A request's builder. */
class T_2

/** A built request: its parameters [D] and the builder [F] it came from. */
class U_2 {
    @JvmField
    var D: Collection<Any?>? = null

    @JvmField
    var F: T_2? = null
}
