package shared

import androidx.fragment.app.Fragment

/**
 * A producer a fragment hands to its lazies; [kind] says what it gives: 4 the fragment's
 * arguments (failing when it has none), 5 what the wrapped producer [target] gives (the owner of
 * the screen's view model).
 */
class FragmentLambda(private val kind: Int, private val target: Any) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        4 -> {
            val fragment = target as Fragment
            fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
        else -> (target as () -> Any?).invoke()
    }
}
