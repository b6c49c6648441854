package actions

/** An action that does nothing, for a dialog button that only has to close the dialog. */
class EmptyAction(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
