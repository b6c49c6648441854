/*
 * Inflates the pending forms tab and finds its search box, pull-to-refresh layout, list and empty
 * search message once, in the constructor. Its fields match the completed tab's, apart from the
 * search box and list ids.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R

/** The pending tab of the rooms forms (res/layout/rooms_pending_forms_fragment.xml). */
class RoomsPendingFormsFragmentBinding private constructor(val root: View) {
    val svPendingForms: SearchView = root.findViewById(R.id.svPendingForms)
    val swipeLayout: SwipeRefreshLayout = root.findViewById(R.id.swipeLayout)
    val rvPendingForms: RecyclerView = root.findViewById(R.id.rvPendingForms)
    /**
     * This id is the same as in the completed tab's layout, but each binding searches only its own
     * root.
     */
    val tvFormsEmptySearch: TextView = root.findViewById(R.id.tvFormsEmptySearch)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RoomsPendingFormsFragmentBinding(
                inflater.inflate(R.layout.rooms_pending_forms_fragment, parent, attachToParent)
            )
    }
}
