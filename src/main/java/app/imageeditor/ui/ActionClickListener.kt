/*
 * Routes a click to one handler chosen by the integer action, casting the stored target to the
 * type that action expects and acting on it. Actions 0 through 23 each expect their own target: a
 * crop binding, a date picker, fragments holding view models, player control parts, a custom
 * switch, text field icon delegates or a breadcrumb holder. Any other action treats the target as
 * a StaffFragment. Action and target are fixed at construction, so a target of the wrong type for
 * its action fails with ClassCastException only when clicked. Action 12 dereferences the clicked
 * view with !!, so it needs a non-null view; action 19 passes it on unchanged.
 */
package app.imageeditor.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.Player
import androidx.media3.ui.PlayerControlView
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.BranelorSwitch
import com.branelor.core.ui.customviews.DownloadButtonProgress
import com.branelor.core.ui.customviews.breadcrumb.BreadCrumbView
import com.branelor.materials.documents.ui.DocumentDetailsFragment
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.DownloadFileDialog
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.settings.ui.ConsultTermsOfUseFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.rooms.classinfo.ui.ClassInfoFragment
import com.branelor.submit.assignment.SubmissionHistoryFragment
import com.canhub.cropper.CropImageView
import com.google.android.material.datepicker.MaterialDatePicker
import app.documents.DocumentDetailsViewModel
import app.documents.OpenFolderTask
import com.branelor.core.ui.customviews.breadcrumb.BreadCrumbAdapter
import com.branelor.core.ui.customviews.breadcrumb.BreadCrumbItem
import com.branelor.core.ui.customviews.breadcrumb.BreadCrumbViewHolder
import app.ui.binding.EmailFormBinding
import app.ui.helpers.ThreadDetailsViewModel
import common.ViewUtils
import coroutines.CoroutineBuildersKt
import documentsui.DocumentsBreadCrumbListener
import endicon.ClearTextIconDelegate
import endicon.IconToggleDelegate
import endicon.PasswordToggleDelegate
import app.dispatch.LifecycleScopeHelper as ViewModelScopes
import collections.CollectionHelpers
import app.sync.NavigationHelper
import numbers.NumberHelper
import playerui.ControlsLayoutManager
import playerui.SettingsViewHolder
import playerui.TrackSettingsAdapter
import sharing.ShareError
import submission.SubmissionHistoryViewModel
import switchanim.SwitchAnimationListener
import switchanim.SwitchColorUpdateListener

/** Shared click listener; [action] selects which handler runs against [target]. */
class ActionClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val cropImageView = (target as EmailFormBinding).cropImageView as CropImageView
                // The library's private flag and helper read here have no public form in the
                // cropper's API; the crop runs through its public async crop while the crop window
                // is shown.
                if (cropImageView.isShowCropOverlay) {
                    cropImageView.croppedImageAsync()
                }
            }
            // requireView throws if the picker has no view yet, and the safe call turns a layout
            // without the header toggle id into a no-op.
            1 -> (target as MaterialDatePicker<*>).apply {
                // The picker's confirm button, header toggle, input mode and picker switch are
                // private in Material; a click on its header toggle does all of it (enables
                // confirm for a complete selection, flips calendar/text input, swaps the picker).
                requireView().findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)?.performClick()
            }
            // Actions 2, 5, 6 and 14 and the fallback branch all cast a fragment's view model to
            // ThreadDetailsViewModel and call handleClick; only the property the model is read
            // from differs.
            2 -> ((target as DiningFragment).sharedViewModel as ThreadDetailsViewModel).handleClick()
            3 -> ((target as SubmissionHistoryFragment).viewModel as SubmissionHistoryViewModel).reload()
            4 -> ExpandableAttachmentList.toggleExpanded(target as ExpandableAttachmentList)
            5 -> ((target as ClassInfoFragment).viewModelLazy.value as ThreadDetailsViewModel).handleClick()
            6 -> ((target as EventsFragment).activityViewModel as ThreadDetailsViewModel).handleClick()
            // Navigates up from the terms of use screen through the fragment's NavController; no
            // screen is pushed here.
            7 -> NavigationHelper.findNavController(target as ConsultTermsOfUseFragment).navigateUp()
            // Forwards the click to the player layout's fullscreen button, so that button's own
            // listener does the work; a layout without exo_fullscreen ignores it.
            8 -> (target as PlayerControlView).findViewById<View>(R.id.exo_fullscreen)?.performClick()
            9 -> (target as TrackSettingsAdapter).apply {
                val player = playerControlView.player
                // Without a player, or when command 29 is unavailable, nothing changes and the
                // settings window stays open.
                if (player != null && (player as Player).isCommandAvailable(29)) {
                    // The new parameters are built from the player's current ones, so every
                    // setting except the ones changed below carries over.
                    val parameters = (playerControlView.player as Player).getTrackSelectionParameters()
                    val currentPlayer = playerControlView.player
                    val builder = parameters.buildUpon()
                    // Dropping the manual overrides for track type 1 and re-enabling that type
                    // leaves the track choice for that type to the player.
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    val newParameters = builder.build()
                    (currentPlayer as Player).setTrackSelectionParameters(newParameters)
                    // Row 1's subtext is set to the auto label so the settings list shows the new
                    // choice the next time it is drawn.
                    subTexts[1] = playerControlView.resources.getString(R.string.exo_track_selection_auto)
                    settingsWindow.dismiss()
                }
            }
            10 -> (target as SettingsViewHolder).apply {
                // Positions 0 and 1 each open their own list; every other position only closes the
                // settings window.
                when (bindingPosition()) {
                    0 -> {
                        displaySettingsWindow(playbackSpeedAdapter, settingsButton)
                    }
                    1 -> {
                        displaySettingsWindow(audioTrackSelectionAdapter, settingsButton)
                    }
                    else -> {
                        settingsWindow.dismiss()
                    }
                }
            }
            // Passes the same player and command 29 guard as action 9. It clears overrides for
            // track type 3 and sets the ignored text selection flags to -3, but unlike action 9 it
            // neither re-enables a track type nor changes any subtext.
            11 -> (target as TrackSettingsAdapter).apply {
                val player = playerControlView.player
                if (player != null && (player as Player).isCommandAvailable(29)) {
                    val parameters = (playerControlView.player as Player).getTrackSelectionParameters()
                    val currentPlayer = playerControlView.player
                    val builder = parameters.buildUpon()
                    builder.clearOverridesOfType(3)
                    builder.setIgnoredTextSelectionFlags(-3)
                    val newParameters = builder.build()
                    (currentPlayer as Player).setTrackSelectionParameters(newParameters)
                    settingsWindow.dismiss()
                }
            }
            12 -> (target as ControlsLayoutManager).apply {
                // The hide timer is reset first, so the controls stay up while the overflow
                // animates; a view id other than the two below only resets the timer.
                resetHideTimer()
                when (v!!.id) {
                    R.id.exo_overflow_show -> overflowShowAnimator.start()
                    R.id.exo_overflow_hide -> overflowHideAnimator.start()
                }
            }
            13 -> (target as NewsDetailsDialogFragment).apply {
                // A null title is shared as an empty string. Only a ShareError result shows its
                // message, using the dialog's ScrollView root, and binding!! throws if the
                // dialog's view is already gone.
                when (val state =
                    shareTextManager.share(
                        newsArticle.title ?: "",
                        newsArticle.link
                    )) {
                    is ShareError -> ViewUtils.showMessage(binding!!.root as ScrollView, state.message())
                    // A share that went through shows nothing.
                    else -> {}
                }
            }
            14 -> ((target as NewsFragment).newsSharedViewModel as ThreadDetailsViewModel).handleClick()
            15 -> ((target as DocumentDetailsFragment).detailsViewModel as DocumentDetailsViewModel).refresh()
            16 -> (target as DownloadFileDialog).apply {
                // Removes the download tracked by downloadId from downloadManager, then calls
                // dismiss on I0 only when it is set.
                downloadManager.remove(downloadId)
                I0?.dismiss()
            }
            // Runs three animators together for 300 ms. They move the secondary text color to
            // thumbSelectedAccentColor when checked or thumbAccentColor when not, move the primary
            // text color the opposite way, and move the tertiary view's horizontal bias to 0 when
            // checked or 1 when not. Each animator starts from the view's current value, so a
            // click during a running animation continues from where it is rather than jumping.
            17 -> (target as BranelorSwitch).apply toggle@{
                val startColor =
                    BranelorSwitch.resolveColor((binding.secondaryView as AppCompatTextView).textColors.defaultColor)
                val endColor =
                    BranelorSwitch.resolveColor(if (isChecked) thumbSelectedAccentColor else thumbAccentColor)
                val colorAnimator = ValueAnimator.ofArgb(startColor, endColor).apply {
                    addUpdateListener(SwitchColorUpdateListener(this@toggle, 1))
                }
                val startSubtitleColor =
                    BranelorSwitch.resolveColor((binding.primaryView as AppCompatTextView).textColors.defaultColor)
                val endSubtitleColor =
                    BranelorSwitch.resolveColor(if (isChecked) thumbAccentColor else thumbSelectedAccentColor)
                val subTitleColorAnimator = ValueAnimator.ofArgb(startSubtitleColor, endSubtitleColor).apply {
                    addUpdateListener(SwitchColorUpdateListener(this@toggle, 2))
                }
                val startDrawableProgress = (binding.tertiaryView.layoutParams as ConstraintLayout.LayoutParams).horizontalBias
                val endDrawableProgress = if (isChecked) 0f else 1f
                val drawableProgressAnimator =
                    ValueAnimator.ofFloat(startDrawableProgress, endDrawableProgress).apply {
                        addUpdateListener(SwitchColorUpdateListener(this@toggle, 3))
                    }
                // The previous set is cancelled before it is replaced, so two sets never drive the
                // same colors and bias at once.
                animatorSet?.cancel()
                animatorSet = AnimatorSet().apply {
                    duration = 300
                    addListener(SwitchAnimationListener(this@toggle, 3))
                    addListener(SwitchAnimationListener(this@toggle, 2))
                    playTogether(colorAnimator, subTitleColorAnimator, drawableProgressAnimator)
                    start()
                }
            }
            18 -> DownloadButtonProgress.onButtonClicked(target as DownloadButtonProgress)
            // Hands the click unchanged to another listener.
            19 -> (target as View.OnClickListener).onClick(v)
            20 -> (target as ClearTextIconDelegate).apply {
                // Clears the text and refreshes the clear icon; without an edit text nothing
                // happens.
                editText?.let {
                    it.text?.clear()
                    refreshIconState()
                }
            }
            21 -> (target as IconToggleDelegate).onIconClick()
            22 -> (target as PasswordToggleDelegate).apply {
                // The selection end is saved before the swap and put back after it; a null field
                // returns early, and a value of -1, meaning no selection, is not restored.
                val cursor = passwordField?.selectionEnd ?: return@apply
                // A null transformation shows the text plainly, and the password transformation
                // masks it again, so each click flips between the two.
                if (passwordField?.transformationMethod is PasswordTransformationMethod) {
                    passwordField?.transformationMethod = null
                } else {
                    passwordField?.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                if (cursor >= 0) {
                    passwordField?.setSelection(cursor)
                }
                updateIconState()
            }
            // Opens the folder for the tapped crumb, then trims the trail to end at that crumb.
            // For example, with crumbs Root, A and B, a tap at position 1 opens A's folder, if one
            // is listed, and leaves Root and A. Neither step runs without a listener or a
            // BreadCrumbAdapter.
            23 -> (target as BreadCrumbViewHolder).apply {
                val position = bindingPosition()
                val view = crumbView as BreadCrumbView
                val listener = view.listener
                if (listener != null && view.recyclerView?.adapter is BreadCrumbAdapter) {
                    val index = NumberHelper.orZero(if (!NumberHelper.isValid(position)) null else position)
                    (view.recyclerView?.adapter as BreadCrumbAdapter)
                        .items
                        ?.let { items -> CollectionHelpers.getOrNull(index, items) as BreadCrumbItem? }
                        ?.let { selectedItem ->
                            // Open the document folder that matches the tapped crumb
                            val fragment = (listener as DocumentsBreadCrumbListener).fragment as DocumentsFragment
                            // Folders are matched by comparing folderId as a string with the
                            // crumb's id. When no listed folder matches, nothing is launched, but
                            // the trail is still trimmed below.
                            val folder = (fragment.documentsViewModel.folders.value as Iterable<*>)
                                .firstOrNull { (it as DocumentFolder).folderId.toString() == selectedItem.id } as DocumentFolder?
                            if (folder != null) {
                                val documentsViewModel = fragment.documentsViewModel
                                // The task is launched in the view model's own scope, so opening
                                // the folder is tied to the view model rather than to the crumb
                                // view.
                                CoroutineBuildersKt.launch(
                                    ViewModelScopes.scopeOf(documentsViewModel),
                                    null,
                                    null,
                                    OpenFolderTask(documentsViewModel, folder, null),
                                    3
                                )
                            }
                        }
                    // subList keeps the crumbs from 0 through the tapped position. A position past
                    // the end throws IndexOutOfBoundsException, which is caught and printed, and
                    // the list is left as it was.
                    if (view.recyclerView?.adapter is BreadCrumbAdapter) {
                        (view.recyclerView?.adapter as BreadCrumbAdapter).let { adapter ->
                            adapter.items?.let { items ->
                                try {
                                    adapter.setItems(
                                        items.subList(0, position + 1)
                                    )
                                } catch (e: IndexOutOfBoundsException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
            else -> ((target as StaffFragment).sharedViewModel as ThreadDetailsViewModel).handleClick()
        }
    }
}
