package app.listing

/**
 * The parameters a list source was built with. A source stays valid until [invalidate] is called;
 * its owner then builds a new one.
 */
class ListParams(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) {
    var isInvalid = false
        private set

    fun invalidate() {
        isInvalid = true
    }
}
