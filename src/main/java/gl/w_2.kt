package gl

/** The shared empty list under the shrunk name the code uses. */
object w_2 {

    @JvmField
    val A: List<Nothing> = emptyList()
}
