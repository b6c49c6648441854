package Vk

/**
 * A provider in the Dagger wiring: [get] gives the bound value. Whether each call builds a new
 * value or returns one kept value depends on the implementation.
 */
fun interface c_2<T> {
    fun get(): T
}
