package app.ui.forms

import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/**
 * The views of a section list screen (news, notifications, staff): a pull-to-refresh list under a
 * toolbar, its empty text and the Google attribution. [kind] tells which screen's layout built it.
 */
class FragmentBinding(
    val root: CoordinatorLayout,
    val googleAttribution: ImageView,
    val recyclerView: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val toolbar: MaterialToolbar,
    val emptyText: MaterialTextView,
    val kind: Int,
) {
    // The names the staff screen reads its views by
    val ivGoogleAttribution: ImageView get() = googleAttribution
    val rvStaffList: RecyclerView get() = recyclerView
    val srlPaginationFragment: SwipeRefreshLayout get() = swipeRefreshLayout
    val txtEmptyResults: MaterialTextView get() = emptyText
}
