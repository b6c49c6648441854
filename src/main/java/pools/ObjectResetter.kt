package pools

/** Empties an object before it goes back into a pool for reuse. */
interface ObjectResetter {
    fun reset(o: Any?)
}
