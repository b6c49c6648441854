package core

/**
 * A value meant to be acted on once, such as a navigation request carried in a state that may be
 * emitted again: [getContentIfNotHandled] hands the content out the first time only.
 */
class Event<out T>(val content: T, hasBeenHandled: Boolean = false) {
    var hasBeenHandled: Boolean = hasBeenHandled
        private set

    /** The same as [getContentIfNotHandled]. */
    fun consume(): T? = getContentIfNotHandled()

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }
}
