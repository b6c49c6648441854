package collections

/** Called before the monitoring set-up builds its maps; loading this object is all it takes. */
object MapHelpers {
    @JvmStatic
    fun ensureInitialized() {
    }
}
