package views

import android.view.View
import android.view.ViewGroup

/**
 * Looks up the views of an inflated layout for the view-binding code. The lookups search the
 * children of the given root, never the root itself, as the generated bindings expect.
 */
interface ViewFinder {
    companion object {
        /** The first view with [id] below [rootView], searching child by child; null if none. */
        @JvmStatic
        fun findChildViewById(id: Int, rootView: View): View? {
            if (rootView !is ViewGroup) {
                return null
            }
            for (index in 0 until rootView.childCount) {
                val found = rootView.getChildAt(index).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        @JvmStatic
        fun findChild(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        @JvmStatic
        fun findView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        @JvmStatic
        fun find(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        /** The first view with [id] below [rootView], as the type the caller expects; null if none. */
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findChildView(id: Int, rootView: View): T? = findChildViewById(id, rootView) as T?
    }
}
