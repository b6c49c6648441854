package app.chat.thread

import android.view.View
import app.ui.binding.FilterDoneBinding
import com.branelor.app.filters.FiltersBottomSheetDialog

/** The filters sheet's footer button ([kind] 1: done): the picked filter is kept and the sheet closes. */
class ClickAction(private val dialog: FiltersBottomSheetDialog, @Suppress("UNUSED_PARAMETER") kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}

/**
 * Run once the filters sheet's footer is laid out ([kind] 9): the sheet's list gets room at its
 * bottom for the footer, so the footer never covers the last filter.
 */
class PostRunnable(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val dialog: FiltersBottomSheetDialog,
    private val footer: FilterDoneBinding,
) : Runnable {
    override fun run() {
        dialog.view?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, footer.root.height) }
    }
}
