package app.util

/** A click action: calls [action] with no value of its own (Unit); [kind] is 6, the only one built. */
class NoArgAction(val kind: Int, private val action: (Any?) -> Unit) : () -> Unit {
    override fun invoke() = action(Unit)
}
