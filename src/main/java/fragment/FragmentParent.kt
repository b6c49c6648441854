/*
 * Gives the AndroidX Fragment class a second name within this package.
 */
package fragment

/**
 * Only an alias, not a new type, so any AndroidX Fragment fits here.
 */
typealias FragmentParent = androidx.fragment.app.Fragment
