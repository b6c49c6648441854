/*
 * Inflates a selection row whose root is a FrameLayout and finds the single check box inside it
 * once, when built through inflate.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.branelor.bereaind.R
import com.google.android.material.checkbox.MaterialCheckBox

/** A selection row of a form question (res/layout/multiple_selection_item.xml). */
class MultipleSelectionItemBinding private constructor(val root: FrameLayout) {
    val singleElementBox: MaterialCheckBox = root.findViewById(R.id.singleElementBox)

    companion object {
        // With attachToParent true, the parent is returned and cast, so it too must be a
        // FrameLayout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MultipleSelectionItemBinding(
                inflater.inflate(R.layout.multiple_selection_item, parent, attachToParent) as FrameLayout
            )
    }
}
