/*
 * Inflates the classwork list layout and looks up each of its views once, as the binding is built,
 * so the screen reaches them as fields. The private constructor leaves inflate as the only way to
 * make one.
 */
package com.branelor.classwork.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.WaitListProgress
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/** The classwork list screen (res/layout/classwork_list_fragment.xml). */
class ClassworkListBinding private constructor(val root: View) {
    /**
     * Each lookup searches beneath root; an id missing from the layout makes construction throw,
     * because the fields are non-null.
     */
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val tabLayoutAssignments: TabLayout = root.findViewById(R.id.tabLayoutAssignments)
    val ivTranslatedByGoogle: ImageView = root.findViewById(R.id.ivTranslatedByGoogle)
    val badgePill: TextView = root.findViewById(R.id.badgePill)
    val swipeRefreshLayout: SwipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)
    val rvAssignments: RecyclerView = root.findViewById(R.id.rvAssignments)
    val mtvAssignmentsNoPosts: TextView = root.findViewById(R.id.mtvAssignmentsNoPosts)
    val wlpProgressList: WaitListProgress = root.findViewById(R.id.wlpProgressList)

    companion object {
        // With attachToParent true, LayoutInflater returns parent rather than the layout's own
        // root, so root is then parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ClassworkListBinding(inflater.inflate(R.layout.classwork_list_fragment, parent, attachToParent))
    }
}
