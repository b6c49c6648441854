package q5

/** A banner button's action; the schools menu builds one ([kind] 0) that does nothing more. */
class ButtonCallback(@Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {}
}
