/*
 * Binds the class stream screen's views by id. The private constructor makes inflate the only way
 * to build one, and every lookup runs in the property initializers, so all views are found at once
 * when the binding is created.
 */
package streamsbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.WaitListProgress
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/** The class stream screen (res/layout/streams_fragment.xml). */
class StreamsFragmentBinding private constructor(val root: View) {
    /**
     * An id absent from the layout makes findViewById return null, which fails the non-null
     * property check during construction rather than at first use.
     */
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val tabLayoutStream: TabLayout = root.findViewById(R.id.tabLayoutStream)
    val notificationPermission: View = root.findViewById(R.id.notificationPermission)
    val badgePill: TextView = root.findViewById(R.id.badgePill)
    val srlPaginationFragment: SwipeRefreshLayout = root.findViewById(R.id.srlPaginationFragment)
    val rvStreamsList: RecyclerView = root.findViewById(R.id.rvStreamsList)
    val txtEmptyResults: TextView = root.findViewById(R.id.txtEmptyResults)
    val llEmptyClass: LinearLayout = root.findViewById(R.id.llEmptyClass)
    val txtEmptyClass: TextView = root.findViewById(R.id.txtEmptyClass)
    val noClassesMenu: View = root.findViewById(R.id.noClassesMenu)
    val wlpProgressList: WaitListProgress = root.findViewById(R.id.wlpProgressList)

    /** Shown while a post is being translated. */
    val progress: ProgressBar = root.findViewById(R.id.progress)

    companion object {
        // With attachToParent true, LayoutInflater returns parent instead of the inflated layout,
        // so root and every lookup would search the parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            StreamsFragmentBinding(inflater.inflate(R.layout.streams_fragment, parent, attachToParent))
    }
}

/** The stream screen's collectors name its binding so. */
typealias EventItemBinding = StreamsFragmentBinding
