package esignature

import androidx.fragment.app.Fragment

/**
 * What the email validation screen hands its lazies: [kind] 0 gives the fragment's arguments
 * (failing when it has none), 1 the fragment itself, the owner of its view model.
 */
class FragmentSupplier(private val fragment: Fragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
        else -> fragment
    }
}
