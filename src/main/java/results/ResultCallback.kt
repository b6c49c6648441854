package results

/** Gets the outcome of a request the screen launched (a permission's: a Boolean). */
fun interface ResultCallback {
    fun onResult(o: Any?)
}
