// Stand-in for Firebase's component monitor factory: creates a named component through its
// original factory (the SDK also traces the creation under the name; nothing is traced here).
package factories

import components.RegisteredComponent

/** Creates [component] through its own factory; [kind] is the merged-lambda index, 12 here. */
class DelegatingFactory(val kind: Int, val name: String, val component: RegisteredComponent) : (Any?) -> Any? {
    override fun invoke(container: Any?): Any? = component.factory(container)
}
