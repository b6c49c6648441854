package s4

/** A list [a] and the four values [b], [c], [d] and [e] that are appended to it in that order. */
class g_2(val a: MutableList<Any?>, val b: Any?, val c: Any?, val d: Any?, val e: Any?)
