// Stand-in for Firebase's deferred component provider.
package Bi

/** Provides a component once it is available. */
fun interface b_2<T> {
    fun get(): T
}
