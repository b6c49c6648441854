/*
 * Inflates the forms list layout and holds its views: the toolbar with its search menu, the list,
 * the pull-to-refresh wrapper around it and the empty-results text. Each view is found once by id
 * under the root.
 */
package Bb

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/** The views of the forms list screen (res/layout/forms_v2_list_fragment.xml). */
class FragmentBinding private constructor(val root: CoordinatorLayout) {
    /** Its menu holds R.id.menu_search with a SearchView. */
    val formsToolbar: MaterialToolbar = root.findViewById(R.id.formsToolbar)
    val rvFormsList: RecyclerView = root.findViewById(R.id.rvFormsList)
    /**
     * The wrapper and the list are looked up when the binding is built, so every id must exist in
     * the layout or these non-null properties fail.
     */
    val srlPaginationFragment: SwipeRefreshLayout = root.findViewById(R.id.srl_pagination_fragment)

    /** Shown when a load ends without forms. */
    val txtEmptyResults: MaterialTextView = root.findViewById(R.id.txt_empty_results)

    companion object {
        // The layout's root must be a CoordinatorLayout or the cast throws. With attachToParent
        // true, the inflater returns parent rather than the layout root, so the cast would then
        // apply to parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentBinding(inflater.inflate(R.layout.forms_v2_list_fragment, parent, attachToParent) as CoordinatorLayout)
    }
}
