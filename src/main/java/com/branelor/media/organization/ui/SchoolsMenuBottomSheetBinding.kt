/*
 * Inflates the schools menu sheet's layout and looks up each of its views by id once, when the
 * binding is built. The private constructor leaves the companion's inflate as the way to make one.
 * The inflated root is cast to ConstraintLayout, so the layout's root must be that type. The
 * dialog returns rootLayout from onCreateView.
 */
package com.branelor.media.organization.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The schools menu sheet (res/layout/schools_menu_bottom_sheet.xml). */
class SchoolsMenuBottomSheetBinding private constructor(val rootLayout: ConstraintLayout) {
    /**
     * Each lookup runs once, at construction. An id missing from the layout fails construction,
     * because null cannot be stored in these non-null properties.
     */
    val dialogTitleTv: TextView = rootLayout.findViewById(R.id.dialog_title_tv)
    val searchInput: EditText = rootLayout.findViewById(R.id.et_search_schools)
    val schoolElements: RecyclerView = rootLayout.findViewById(R.id.rv_schools)
    val subscribeElements: RecyclerView = rootLayout.findViewById(R.id.rv_subscribe_schools)
    val btnCancel: MaterialButton = rootLayout.findViewById(R.id.btn_cancel)
    val btnSecondary: MaterialButton = rootLayout.findViewById(R.id.btn_secondary)
    val btnDone: MaterialButton = rootLayout.findViewById(R.id.btn_done)
    val subscribeSchoolsButton: FloatingActionButton = rootLayout.findViewById(R.id.subscribe_schools_button)

    /** The title, under the name the subscribe button's code uses. */
    val title: TextView get() = dialogTitleTv

    companion object {
        /**
         * The root is inflated unattached (attachToRoot false), since the dialog hands it back
         * from onCreateView for the container to attach.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SchoolsMenuBottomSheetBinding =
            SchoolsMenuBottomSheetBinding(
                inflater.inflate(R.layout.schools_menu_bottom_sheet, parent, false) as ConstraintLayout
            )
    }
}
