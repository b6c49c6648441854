package app.sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Hears a bottom sheet's state changes and slides; it ignores both. */
class SheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
