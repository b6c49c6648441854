/*
 * Adjusts a bottom sheet once its dialog is shown, choosing the change by an integer kind that
 * also fixes which fragment type the stored fragment is cast to. Kind 0 and every value outside 0
 * to 4 lock dragging. Kind 1 stretches the sheet to full height and expands it. Kinds 2 and 3 add
 * a footer to the dialog's coordinator and position it after layout through post. Kind 4 adds a
 * floating button and may open the sheet full screen.
 */
package app.chat.thread

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import app.dispatch.PostAction
import app.ui.binding.FilterDoneBinding
import selectionbinding.DialogFooterBinding
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.bereaind.R
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.notification.center.ui.messages.NotificationCenterMessagesBottomSheet
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The stored dialog is used to find the sheet and coordinator views, while the fragment supplies
 * bindings and callbacks; kind must agree with the fragment's real class.
 */
class BottomSheetShowListener(
    val bottomSheetDialog: BottomSheetDialog,
    val fragment: BottomSheetDialogFragment,
    val kind: Int
): DialogInterface.OnShowListener{

    /**
     * A kind that does not match the fragment's class makes the cast throw ClassCastException at
     * show time, not at construction.
     */
    override fun onShow(dialog: DialogInterface?) = when (kind) {
        0 -> invoke(bottomSheetDialog, fragment as RemoveMessageFlagBottomSheetDialog)
        1 -> invoke(bottomSheetDialog, fragment as NotificationCenterMessagesBottomSheet)
        2 -> invoke(bottomSheetDialog, fragment as SelectionBottomSheetDialog)
        3 -> invoke(bottomSheetDialog, fragment as FiltersBottomSheetDialog)
        // Only this branch uses the dialog passed to onShow, so a null or non-BottomSheetDialog
        // argument makes the cast throw here.
        4 -> invoke(dialog as BottomSheetDialog, bottomSheetDialog, fragment as NewsDetailsDialogFragment)
        else -> invoke(bottomSheetDialog, fragment as DocumentsBottomSheetDialog)
    }

    private operator fun invoke(
        bottomSheetDialog: BottomSheetDialog,
        dialogFragment: DocumentsBottomSheetDialog
    ) {
        // If the Material sheet view is not found, nothing changes and no layout is requested.
        bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).run { isDraggable = false }
            // Re-measure the fragment content after changing the sheet behavior
            dialogFragment.view?.requestLayout()
        }
    }

    private operator fun invoke(
        bottomSheetDialog: BottomSheetDialog,
        dialogFragment: RemoveMessageFlagBottomSheetDialog
    ) {
        bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).run { isDraggable = false }
            // Re-measure the fragment content after changing the sheet behavior
            dialogFragment.view?.requestLayout()
        }
    }

    private operator fun invoke(bottomSheetDialog: BottomSheetDialog, fragment: NotificationCenterMessagesBottomSheet) {
        // The sheet lookup and the fragment binding are both forced non-null, so this path
        // requires the fragment's view to already exist when the dialog shows.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
        // Every container from the sheet down to the frame layout is set to MATCH_PARENT;
        // stretching only the outer sheet would leave the inner content at its wrapped height.
        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        fragment.binding!!.coordinatorLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        fragment.binding!!.cardView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        fragment.binding!!.frameLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // skipCollapsed makes a downward drag go straight to hidden instead of stopping at the
            // collapsed peek height.
            skipCollapsed = true
        }
        // Re-measure the fragment content after expanding the sheet
        fragment.view?.requestLayout()
    }

    private operator fun invoke(bottomSheetDialog: BottomSheetDialog, selectionBottomSheetDialog: SelectionBottomSheetDialog) {
        // The footer is inflated against the coordinator for its layout params but not attached; a
        // missing coordinator makes the addView line throw.
        val coordinator = bottomSheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        selectionBottomSheetDialog.footerBinding =
            DialogFooterBinding.inflate(selectionBottomSheetDialog.layoutInflater, coordinator, false)
        // Adding the footer to the coordinator makes it a sibling of the sheet rather than part of
        // the fragment's own layout.
        coordinator!!.addView(selectionBottomSheetDialog.footerBinding!!.root)

        // Posting defers positioning until after the next layout pass, when the footer's size is
        // known.
        selectionBottomSheetDialog.footerBinding!!.root.post(PositionFooter(24, selectionBottomSheetDialog))

        // The button keeps its layout text unless saving mode is active, in which case it reads
        // the save string.
        if (selectionBottomSheetDialog.selectionViewModel.isSavingActive) {
            selectionBottomSheetDialog.footerBinding!!.acceptButton.text = selectionBottomSheetDialog.getString(R.string.save)
        }

        if (selectionBottomSheetDialog.selectionViewModel.isSearchActive) {
            selectionBottomSheetDialog.binding.tilSearch.visibility =
                if (!selectionBottomSheetDialog.selectionViewModel.isSearchActive) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            selectionBottomSheetDialog.binding.etSearch.setOnFocusChangeListener(com.google.android.material.datepicker.d_2(1, selectionBottomSheetDialog))
            // toList takes a snapshot of the adapter's list at show time, so later list
            // submissions do not change what this watcher receives.
            selectionBottomSheetDialog.binding.etSearch.addTextChangedListener(TextChangedWatcher(5, selectionBottomSheetDialog.adapter.currentList.toList(), selectionBottomSheetDialog))
        }

        selectionBottomSheetDialog.footerBinding!!.acceptButton.setOnClickListener(DoneClickListener(selectionBottomSheetDialog, 1))
    }

    private operator fun invoke(bottomSheetDialog: BottomSheetDialog, filtersBottomSheetDialog: FiltersBottomSheetDialog) {
        val coordinator = bottomSheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        // Inflated with attachToRoot false and added explicitly below, so the footer is attached
        // exactly once.
        val footerBinding = FilterDoneBinding.bind(LayoutInflater.from(filtersBottomSheetDialog.requireContext()).inflate(R.layout.filters_dialog_done_button, coordinator, false))
        footerBinding.bDone.setOnClickListener(ClickAction(filtersBottomSheetDialog, 1))
        coordinator!!.addView(footerBinding.root)

        // As with the selection footer, positioning runs after layout so the footer's measured
        // height is available.
        footerBinding.root.post(PostRunnable(9, filtersBottomSheetDialog, footerBinding))
    }

    private operator fun invoke(dialog: BottomSheetDialog, bottomSheetDialog: BottomSheetDialog, newsDetailsDialogFragment: NewsDetailsDialogFragment) {
        // The coordinator comes from the shown dialog but the sheet from the stored one; the
        // floating button and the sheet changes therefore target whichever dialog each refers to.
        val coordinator = dialog.findViewById<CoordinatorLayout>(R.id.coordinator)

        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

        var newsOpenFullScreen: NewsUI? = null

        newsDetailsDialogFragment.apply {
            floatingActionButton = LayoutInflater.from(requireContext()).inflate(R.layout.fab_news, coordinator, false) as FloatingActionButton
            // With no coordinator the button is still created and wired but never added to the
            // screen.
            coordinator?.addView(floatingActionButton)
            floatingActionButton!!.setOnClickListener { saveArticleToDrafts() }
            floatingActionButton!!.post(PostAction(13, this))

            // The value is captured out of the apply block; it stays null unless the article asks
            // for full screen, which skips the whole branch below.
            newsOpenFullScreen = newsArticle.takeIf {
                it.shouldOpenFullScreen
            }
        }

        newsOpenFullScreen?.let {
            bottomSheet?.let { sheet ->
                BottomSheetBehavior.from(sheet).apply {
                    // Full height on the sheet, scroll view and web view, plus fillViewport, lets
                    // the scroll view stretch the web content to the visible area.
                    sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    newsDetailsDialogFragment.binding!!.run {
                        scrollView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        wvNewsDialogFragment.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        scrollView.isFillViewport = true
                        // Constraining the web view frame's bottom to the news container's bottom
                        // lets it take the remaining height instead of wrapping its content.
                        flWebviewNews.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            bottomToBottom = newsContainer.id
                        }
                    }
                    // Expanding last applies the state after the height changes, so the sheet
                    // opens at its new full height.
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
