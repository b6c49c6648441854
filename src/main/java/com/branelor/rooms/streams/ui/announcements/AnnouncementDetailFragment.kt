/*
 * Shows one announcement in a dialog: show() sets the id, listener and source as fields,
 * onSaveInstanceState and onCreate carry them across recreation, and onViewCreated starts the load
 * in AnnouncementViewModel. Three LiveData streams from that view model all render through
 * showHtmlBody, which resets the toolbar menu and the translation badge each time. The toolbar's
 * translate item asks the view model to translate, and the result arrives on the translated
 * stream. Opening hides the navigation in the activity-wide ThreadDetailsViewModel and onDismiss
 * shows it again, so the two calls come in pairs.
 */
package com.branelor.rooms.streams.ui.announcements

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import announcementdetail.AnnouncementViewModel
import announcementdetail.DismissListener
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.WaitListProgress
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import app.ui.helpers.ThreadDetailsViewModel
import detailbinding.AssignmentItemBinding
import files.FileAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import links.LinkClickMovementMethod
import views.ViewFinder

class AnnouncementDetailFragment : Hilt_AnnouncementDetailFragment() {
    /**
     * Set only when every required view was found in onCreateView; onViewCreated touches no views
     * while it is null.
     */
    var binding: AssignmentItemBinding? = null
    private lateinit var fileAdapter: FileAdapter
    /**
     * Passed with the id to loadAnnouncement; show() leaves it null.
     */
    var secondaryId: String? = null
    /**
     * Told false on cancel; it is not kept in the saved state, so after recreation it is taken
     * from the parent fragment instead.
     */
    var dismissListener: DismissListener? = null
    /**
     * Scoped to the activity, so the navigation hidden here is the one the rest of the screen
     * shares.
     */
    private val parentViewModel: ThreadDetailsViewModel by activityViewModels()
    val announcementViewModel: AnnouncementViewModel by viewModels()
    /**
     * Empty until show() or the saved state sets it; onViewCreated reads it once, when it starts
     * the load.
     */
    var announcementId: String = ""
    var body: String = ""
    var source: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Branelor_BottomSheetDialog_Announcement)
        fileAdapter = FileAdapter()
        // A sheet made again by the system gets back what show() set; the host that shows it listens.
        savedInstanceState?.let {
            announcementId = it.getString("announcementId", "")
            secondaryId = it.getString("secondaryId")
            source = it.getString("source", "")
            dismissListener = parentFragment as? DismissListener
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the same keys that onCreate reads back; a null secondaryId is stored as null.
        outState.putString("announcementId", announcementId)
        outState.putString("secondaryId", secondaryId)
        outState.putString("source", source)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.announcement_detail_fragment, container, false)
        // Binds the inflated layout; fails with the id of the first missing view
        var id = R.id.announcement_container
        run {
            // Each lookup that finds nothing jumps out of run to the throw below while id still
            // holds that view's id; for example, with no tv_date in the layout the message names
            // tv_date.
            val announcementContainer = ViewFinder.findChildViewById(id, view) as NestedScrollView? ?: return@run
            id = R.id.appBarLayout
            // Looked up only to check that it exists; the app bar and the title are not passed to
            // the binding.
            ViewFinder.findChildViewById(id, view) as AppBarLayout? ?: return@run
            id = R.id.attachments
            val attachments = ViewFinder.findChildViewById(id, view) as RecyclerView? ?: return@run
            id = R.id.attachments_carousel_recycler_view
            val attachmentsCarouselRecyclerView =
                ViewFinder.findChildViewById(id, view) as RecyclerView? ?: return@run
            id = R.id.attachments_view
            val attachmentsView = ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@run
            id = R.id.iv_avatar
            val ivAvatar = ViewFinder.findChildViewById(id, view) as ImageView? ?: return@run
            id = R.id.single_image_view
            val singleImageView = ViewFinder.findChildViewById(id, view) as AppCompatImageView? ?: return@run
            id = R.id.subtitle
            val subtitle = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.title
            ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.toolbar
            val toolbar = ViewFinder.findChildViewById(id, view) as MaterialToolbar? ?: return@run
            id = R.id.translated_by
            val translatedBy = ViewFinder.findChildViewById(id, view) as ImageView? ?: return@run
            id = R.id.tv_announcement_status
            val tvAnnouncementStatus = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tv_author
            val tvAuthor = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tv_date
            val tvDate = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tv_google_classroom
            val tvGoogleClassroom = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.view_separator
            val viewSeparator = ViewFinder.findChildViewById(id, view) ?: return@run
            id = R.id.wlp_announcement_container
            val wlpAnnouncementContainer =
                ViewFinder.findChildViewById(id, view) as WaitListProgress? ?: return@run
            // The inflated root must be a ConstraintLayout; any other root fails this cast.
            val root = view as ConstraintLayout
            binding = AssignmentItemBinding(
                root, announcementContainer, attachments, attachmentsCarouselRecyclerView,
                attachmentsView, ivAvatar, singleImageView, subtitle, toolbar, translatedBy,
                tvAnnouncementStatus, tvAuthor, tvDate, tvGoogleClassroom, viewSeparator,
                wlpAnnouncementContainer
            )
            // The throw below is reached only when a lookup fails, because this return ends
            // onCreateView.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the load starts, so the view model already has it when loadAnnouncement runs.
        announcementViewModel.source = source
        val viewModel = announcementViewModel
        // Copied to locals, so the coroutine uses the id values as they were at launch.
        val id = announcementId
        val secondary = secondaryId
        // Runs off the main thread in the view model's own scope, so the load is tied to the view
        // model, not to this view.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadAnnouncement(id, secondary)
        }
        // Stays hidden for as long as the sheet is shown; onDismiss undoes it.
        parentViewModel.setNavigationVisible(false)
        binding?.run {
            rvAttachments.adapter = fileAdapter
            // A tapped file opens in the attachment viewer, over the closed detail.
            fileAdapter.onFileClick = Vc.AnnouncementDetailCallback(this@AnnouncementDetailFragment, 1)
            announcementViewModel.attachmentsListItem.observe(viewLifecycleOwner) { fileAdapter.submitList(it?.attachments) }
            // Hidden until a translated body arrives.
            translatedBy.visibility = View.GONE

            announcementViewModel.announcementItemDetailBody.observe(viewLifecycleOwner) {
                showHtmlBody(it, this@run)
            }
            announcementViewModel.announcementBodyWithDefaultLang.observe(viewLifecycleOwner) {
                showHtmlBody(it, this@run)
            }
            announcementViewModel.announcementTranslatedBody.observe(viewLifecycleOwner) {
                // showHtmlBody hides the badge and resets the menu, so the two changes below must
                // come after it or they would be undone.
                showHtmlBody(it, this@run)
                toolbar.menu.findItem(R.id.action_translate)?.isVisible = false
                translatedBy.visibility = View.VISIBLE
            }
            // Always returns true, so every menu click counts as handled, including items other
            // than translate.
            toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_translate) announcementViewModel.translate()
                true
            }
        }
    }

    fun showHtmlBody(
        it: String,
        binding: AssignmentItemBinding
    ) {
        // Menu items are taken by position, so the toolbar menu must hold at least two items or
        // getItem throws.
        binding.toolbar.menu.getItem(0).isVisible = true
        binding.toolbar.menu.getItem(1).isVisible = false
        binding.translatedBy.setVisibility(View.GONE)
        // Compact mode separates block elements with a single line break.
        binding.subtitle.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
        // A new movement method is made for each body, and the action given to it closes the
        // sheet.
        binding.subtitle.movementMethod = LinkClickMovementMethod().apply {
            action = {
                dismiss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // The listener is told false before dismiss() runs. With no listener set, only dismiss() runs.
        dismissListener?.onDetailClosed(false)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Gives back the navigation hidden in onViewCreated, including after the dismiss() that
        // onCancel calls.
        super.onDismiss(dialog)
        parentViewModel.setNavigationVisible(true)
    }

    companion object {
        private const val TAG = "AnnouncementDetailFragment"

        /** Shows the detail of [announcementId] over the screen; [listener] hears when it closes. */
        fun show(
            fragmentManager: androidx.fragment.app.FragmentManager,
            announcementId: String,
            listener: DismissListener,
            uiSource: String,
            studentName: String,
        ) {
            // The values go into fields, not arguments, so they survive recreation only through
            // onSaveInstanceState.
            AnnouncementDetailFragment().apply {
                this.announcementId = announcementId
                this.dismissListener = listener
                this.source = uiSource
                // The student is only named for a parent's view; the detail has no place for it.
            }.show(fragmentManager, TAG)
        }
    }
}
