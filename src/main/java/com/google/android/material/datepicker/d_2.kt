package com.google.android.material.datepicker

import android.view.View
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Focus listener of a sheet's search field ([kind] 1: the selection sheet): when the field takes
 * focus the sheet opens fully, so the keyboard does not cover the list being searched.
 */
class d_2(@Suppress("UNUSED_PARAMETER") kind: Int, private val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) return
        val dialog = (target as SelectionBottomSheetDialog).dialog as? BottomSheetDialog ?: return
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
