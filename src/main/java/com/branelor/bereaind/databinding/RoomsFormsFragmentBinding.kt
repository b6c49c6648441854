/*
 * Inflates the rooms forms screen and finds its toolbar, the list area with its tabs and pager,
 * and an empty-state container, each once in the constructor. Instances come only from inflate.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/** The rooms forms screen: pending and completed tabs (res/layout/rooms_forms_fragment.xml). */
class RoomsFormsFragmentBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val clFormsList: ConstraintLayout = root.findViewById(R.id.clFormsList)
    val tabLayoutForms: TabLayout = root.findViewById(R.id.tabLayoutForms)
    val vpRoomsPager: ViewPager2 = root.findViewById(R.id.vpRoomsPager)
    val clEmptyForms: ConstraintLayout = root.findViewById(R.id.clEmptyForms)

    // The tabs and pager under the names the shared tab setup (MultiActionFunction kind 15) uses.
    val tabLayout: TabLayout get() = tabLayoutForms
    /**
     * A getter rather than a second lookup, so it always returns the same pager object as
     * vpRoomsPager.
     */
    val viewPager: ViewPager2 get() = vpRoomsPager

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RoomsFormsFragmentBinding(inflater.inflate(R.layout.rooms_forms_fragment, parent, attachToParent))
    }
}
