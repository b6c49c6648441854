/*
 * Exposes Kotlin's array-to-list copy as a static method that Java callers can use.
 */
package collections

object ArrayHelpers {
    @JvmStatic
    fun <T> toList(array: Array<T>): List<T> = array.toList()
}
