/*
 * Inflates the completed forms tab and finds its search box, pull-to-refresh layout, list and
 * empty search message once. The lookups run in the constructor, so every field points into the
 * view that inflate returned.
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

/** The completed tab of the rooms forms (res/layout/rooms_complete_forms_fragment.xml). */
class RoomsCompleteFormsFragmentBinding private constructor(val root: View) {
    val svCompleteForms: SearchView = root.findViewById(R.id.svCompleteForms)
    val swipeLayout: SwipeRefreshLayout = root.findViewById(R.id.swipeLayout)
    val rvCompleteForms: RecyclerView = root.findViewById(R.id.rvCompleteForms)
    val tvFormsEmptySearch: TextView = root.findViewById(R.id.tvFormsEmptySearch)

    companion object {
        // The binding keeps strong references to these views for as long as the binding itself is
        // kept.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RoomsCompleteFormsFragmentBinding(
                inflater.inflate(R.layout.rooms_complete_forms_fragment, parent, attachToParent)
            )
    }
}
