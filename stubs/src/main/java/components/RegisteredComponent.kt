// Stand-in for Firebase's Component: one SDK component as a registrar declares it.
package components

/**
 * A component: its [name] (null when unnamed), the [interfaces] it provides, the [dependencies] it
 * needs, how eagerly it is created ([instantiation]), its [type], the [factory] that creates it and
 * the [events] it publishes.
 */
class RegisteredComponent(
    val name: String?,
    val interfaces: Set<Any?>,
    val dependencies: Set<Any?>,
    val instantiation: Int,
    val type: Int,
    val factory: (Any?) -> Any?,
    val events: Set<Any?>,
)
