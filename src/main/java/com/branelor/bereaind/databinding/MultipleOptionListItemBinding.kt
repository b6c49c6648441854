/*
 * Wraps a form option row whose layout root is itself the check box, so no child lookups are
 * needed.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.branelor.bereaind.R
import com.google.android.material.checkbox.MaterialCheckBox

/** An option row of a form question (res/layout/multiple_option_list_item.xml): one check box. */
class MultipleOptionListItemBinding private constructor(val root: MaterialCheckBox) {
    companion object {
        /**
         * Throws ClassCastException unless the inflated root, or the parent when attaching, is a
         * MaterialCheckBox.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MultipleOptionListItemBinding(
                inflater.inflate(R.layout.multiple_option_list_item, parent, attachToParent) as MaterialCheckBox
            )
    }
}
