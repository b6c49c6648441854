/*
 * Binds assignment list rows. onCreateViewHolder inflates the row layout, looks up each required
 * view and wraps them in an AssignmentItemBinding held by an AssignmentViewHolder, and
 * onBindViewHolder fills those views from an AssignmentItem. Attachments are split by file type:
 * non-image files go to the expandable list, and images go to a carousel and a single preview
 * image. The score button label and the date line depend on the submission state and on the
 * viewer's role, which is read from the view model's role source when the row is bound. Click
 * handlers carry the holder's adapter and the bound item, so they are set again on every bind.
 */
package assignments.list

import account.UserRole
import actions.AttachmentClickCallback
import app.ui.callbacks.UiActionLambda
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.attachments.AttachmentAdapter
import app.attachments.ui.AttachmentClickListener
import collections.CollectionHelpers
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import databinding.AssignmentItemBinding
import drawables.FormatDrawable
import drawables.FormatDrawableTransformation
import files.FileType
import flow.StateFlowWrapper
import helpers.NumberHelper
import layout.LayoutInflaterHelper
import listadapter.BaseListAdapter
import model.AssignmentItem
import model.SubmissionState
import recycler.BaseViewHolder
import transforms.CenterCropTransformation
import transforms.CornerRadiusTransformation
import views.ViewFinder

/**
 * onBindViewHolder casts every holder to AssignmentViewHolder, and onCreateViewHolder only creates
 * that type, so any view type must come from there. Role lookups and click handlers reach this
 * adapter through holder.adapter.
 */
class AssignmentAdapter(
    val viewModel: EventsViewModel,
    val attachmentClick: AttachmentClickCallback,
    val downloadAll: DownloadAllCallback,
) : BaseListAdapter<AssignmentItem, BaseViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val assignmentViewHolder = (holder as AssignmentViewHolder)
        // If the item is null, nothing below runs and a recycled row keeps whatever it showed
        // last.
        val item = getItem(position) as AssignmentItem?
        if (item != null) {
            val attachments = item.attachments
            // With no attachments only the container is hidden; the download button, list,
            // carousel and preview keep their old state but stay out of sight inside it.
            if (attachments.isEmpty()) {
                (assignmentViewHolder.binding.attachmentsView as LinearLayout).setVisibility(View.GONE)
            } else {
                (assignmentViewHolder.binding.attachmentsView as LinearLayout).setVisibility(View.VISIBLE)
                // The label follows isSingular: when it holds the button reads the download
                // string, otherwise download_all formatted with the count, so three attachments
                // pass 3.
                val allPinned = NumberHelper.isSingular(attachments)
                val binding = assignmentViewHolder.binding
                val adapter = assignmentViewHolder.adapter
                val root = binding.rootView as MaterialCardView
                val binding2 = (if (allPinned) root.getContext().getString(R.string.download) else root.getContext().getString(R.string.download_all, Integer.valueOf(attachments.size)))
                val downloadButton = binding.bDownload as MaterialButton
                downloadButton.text = binding2
                // Variant 0 of ActionClickHandler gets the holder's adapter and this item; the
                // score button further down uses variant 1 of the same handler.
                downloadButton.setOnClickListener(
                    ActionClickHandler(
                        0, adapter,
                        item
                    )
                )
                // The two filters keep the original order. For a PDF, an image and a document, the
                // list gets the PDF and the document, and the carousel and preview get the image.
                val collapsedAttachments = attachments.filterNot { (it as AttachmentUI).fileType == FileType.IMAGE }
                val imageAttachments = attachments.filter { (it as AttachmentUI).fileType == FileType.IMAGE }
                val attachmentList = binding.attachments as ExpandableAttachmentList
                // Hidden when every attachment is an image; the visibility set further down
                // agrees with this.
                attachmentList.visibility = (if (collapsedAttachments.isEmpty()) View.GONE else View.VISIBLE)
                attachmentList.showAttachments(collapsedAttachments)
                // List clicks use AttachmentClickHandler variant 0, while carousel clicks below
                // use variant 1 with the same adapter and item.
                attachmentList.setAttachmentClick(AttachmentClickHandler(
                    0, adapter,
                    item
                ))
                val recyclerView = binding.attachmentsCarouselRecyclerView as RecyclerView
                recyclerView.visibility = (if (!NumberHelper.isEmptyOrNull(imageAttachments)) View.VISIBLE else View.GONE)
                if (recyclerView.visibility == View.VISIBLE) {
                    // A new AttachmentAdapter and CarouselLayoutManager are set on every bind
                    // where images exist, so the carousel never shows the images of a previously
                    // bound item.
                    val attachmentAdapter = AttachmentAdapter(AttachmentClickHandler(1, adapter, item))
                    attachmentAdapter.replaceAttachments(imageAttachments)
                    recyclerView.setAdapter(attachmentAdapter)
                    recyclerView.setLayoutManager(CarouselLayoutManager())
                }
                // The preview is picked from the images only; a null result hides the preview and
                // clears its content description below.
                val attachmentUI = CollectionHelpers.pickItemOrNull(imageAttachments) as AttachmentUI?
                val imageView = binding.singleImageView as ImageView
                imageView.visibility = (if (attachmentUI != null) View.VISIBLE else View.GONE)
                if (attachmentUI != null) {
                    // Two image requests are built for the same view, one from the thumbnail and
                    // one from the full url, with the first passed into the second. Both use a
                    // center crop and an 8 dp corner radius.
                    val thumbnailRequest = com.bumptech.glide.b_2.e(imageView).o(attachmentUI.thumbnail)
                        .v(
                            FormatDrawable::class.java,
                            FormatDrawableTransformation(
                                CornerRadiusTransformation(
                                    AppUtils.dpToPx(
                                        8
                                    )
                                )
                            ), false
                        )
                        .z(
                            CenterCropTransformation(),
                            CornerRadiusTransformation(
                                AppUtils.dpToPx(
                                    8
                                )
                            )
                        )
                    com.bumptech.glide.b_2.e(imageView).o(attachmentUI.url).I(thumbnailRequest).z(
                        CenterCropTransformation(),
                        CornerRadiusTransformation(
                            AppUtils.dpToPx(
                                8
                            )
                        )
                    ).F(imageView)
                    // The index is taken in the full attachment list, not the image list: for
                    // [PDF, document, image] the click carries index 2.
                    imageView.setOnClickListener(
                        AttachmentClickListener(
                            attachments.indexOf(
                                attachmentUI
                            ), 4, adapter, item
                        )
                    )
                }
                // This runs even when no image exists, so a recycled row loses the previous item's
                // alt text.
                imageView.contentDescription = (attachmentUI?.altText)
            }
            (assignmentViewHolder.binding.chipReadOnly as Chip).visibility = (if (item.classroomLink.length > 0) View.VISIBLE else View.GONE)
            (assignmentViewHolder.binding.tvTitle as TextView).text = (item.title)
            (assignmentViewHolder.binding.tvTitle as TextView).contentDescription = (item.title)
            val instructions = assignmentViewHolder.binding.tvInstructions as ExpandableTextView
            instructions.visibility = (if (item.instructions.length > 0) View.VISIBLE else View.GONE)
            // The label follows the current collapsed state of the instructions view, which a bind
            // does not reset: collapsed shows see_more, expanded shows see_less.
            assignmentViewHolder.binding.tvSeeMore.text = ((if (instructions.collapsed) null else holder.itemView.context.getString(R.string.see_less)) ?: holder.itemView.context.getString(R.string.see_more))
            instructions.setExpandableText(item.instructions, true, true, false, UiActionLambda(18, holder))
            (assignmentViewHolder.binding.attachments as ExpandableAttachmentList).visibility = (if (attachments.any { (it as AttachmentUI).fileType != FileType.IMAGE }) View.VISIBLE else View.GONE)
            val maxPointsView = assignmentViewHolder.binding.tvMaxPoints as MaterialTextView
            // item.maxPoints must be a decimal integer string whenever it is non-empty, because
            // toInt() throws NumberFormatException otherwise.
            maxPointsView.visibility = (if (item.maxPoints.length > 0) View.VISIBLE else View.GONE)
            // The bold span covers the first maxPoints.length characters, two for "10", so it
            // lands on the number only when the plural text begins with it.
            maxPointsView.text = ((if (item.maxPoints.length > 0) SpannedString.valueOf(SpannableStringBuilder().apply {
                append(maxPointsView.getResources().getQuantityString(R.plurals.points, item.maxPoints.toInt(), item.maxPoints))
                setSpan(StyleSpan(Typeface.BOLD), 0, item.maxPoints.length, 33)
            }) else ""))
            // The content description is built the same way as the text, so an empty maxPoints
            // gives an empty description.
            maxPointsView.contentDescription = ((if (item.maxPoints.length > 0) SpannedString.valueOf(SpannableStringBuilder().apply {
                append(maxPointsView.getResources().getQuantityString(R.plurals.points, item.maxPoints.toInt(), item.maxPoints))
                setSpan(StyleSpan(Typeface.BOLD), 0, item.maxPoints.length, 33)
            }) else ""))
            // A non-empty classroom link shows both this label and the read-only chip set above.
            assignmentViewHolder.binding.tvGoogleClassroom.visibility = (if (item.classroomLink.length > 0) View.VISIBLE else View.GONE)
            val binding3 = assignmentViewHolder.binding
            val adapter2 = assignmentViewHolder.adapter
            val scoreButton = binding3.btnAddScoreLine as MaterialButton
            // The role is the current value at bind time, so a later role change only shows once
            // the row is bound again.
            val role = (adapter2.viewModel.roleSource.state as StateFlowWrapper).value as UserRole?
            val isViewOnly = android.support.v4.media.session.b_2.E(role?.isViewOnly())
            val submission = item.submission
            val submissionState = submission.state
            // The checks run in this order: view-only role, then a classroom link, then graded,
            // and only then the submission state.
            if (isViewOnly) {
                scoreButton.text = (scoreButton.getResources().getText(R.string.view))
            } else if (item.classroomLink.length > 0) {
                scoreButton.text = (scoreButton.getResources().getText(R.string.google_preview))
            } else if (item.isGraded()) {
                scoreButton.text = (scoreButton.getResources().getText(R.string.view))
            } else {
                val submissionState2 = submissionState.ordinal
                // The label is chosen by the state's ordinal: 0 gives view, 1 gives resubmit, and
                // every other ordinal gives submit.
                val submissionState3 = (when (submissionState2) {
                    0 -> scoreButton.getResources().getText(R.string.view)
                    1 -> scoreButton.getResources().getText(R.string.resubmit)
                    else -> scoreButton.getResources().getText(R.string.submit)
                })
                scoreButton.text = (submissionState3)
            }
            val binding4 = assignmentViewHolder.binding
            val dueDateView = binding4.tvDueDate as MaterialTextView
            val item2 = item.submission
            val itemData = item.dueDate
            // Only NOT_SUBMITTED shows the due date; every other state shows the turned-in date. A
            // date that formats as "Unknown" leaves the text empty.
            if (submissionState == SubmissionState.NOT_SUBMITTED) {
                val resources = dueDateView.getResources()
                val string = resources.getString(R.string.due_date_time, AppUtils.formatDate(itemData), AppUtils.formatCalendarLong(itemData))
                dueDateView.text = (if (AppUtils.formatDate(itemData) == "Unknown") "" else string)
            } else {
                val resources2 = dueDateView.getResources()
                // The two formatted parts of the turned-in date fill the two arguments of the
                // turned_in_date string.
                val objArr = arrayOfNulls<Any>(2)
                val turnedInDate = item2.turnedInDate
                objArr[0] = AppUtils.formatDate(turnedInDate)
                objArr[1] = AppUtils.formatCalendarLong(turnedInDate)
                val string2 = resources2.getString(R.string.turned_in_date, *objArr)
                dueDateView.text = (if (AppUtils.formatDate(turnedInDate) == "Unknown") "" else string2)
            }
            scoreButton.setOnClickListener(
                ActionClickHandler(
                    1, assignmentViewHolder.adapter,
                    item
                )
            )
            dueDateView.setVisibility(View.VISIBLE)
            // The date view itself is always visible, so an empty date only hides the clock icon.
            assignmentViewHolder.binding.ivClock.visibility = (if (dueDateView.text.length > 0) View.VISIBLE else View.GONE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, R.layout.assignment_list_item, parent, false)
        // id of the view currently looked up, reported when it is missing from the layout
        var missingId = R.id.attachments
        // Each lookup sets missingId first, so a failed lookup leaves the block with the id that
        // failed. Only when every view is found does the block return a holder.
        run lookup@{
            val attachments = ViewFinder.findView(R.id.attachments, view) as ExpandableAttachmentList? ?: return@lookup
            missingId = R.id.attachments_carousel_recycler_view
            val carousel = ViewFinder.findView(R.id.attachments_carousel_recycler_view, view) as RecyclerView? ?: return@lookup
            missingId = R.id.attachments_view
            val attachmentsView = ViewFinder.findView(R.id.attachments_view, view) as LinearLayout? ?: return@lookup
            missingId = R.id.b_collapse
            val collapseButton = ViewFinder.findView(R.id.b_collapse, view) as MaterialButton? ?: return@lookup
            missingId = R.id.b_download
            val downloadButton = ViewFinder.findView(R.id.b_download, view) as MaterialButton? ?: return@lookup
            missingId = R.id.btn_add_score_line
            val scoreButton = ViewFinder.findView(R.id.btn_add_score_line, view) as MaterialButton? ?: return@lookup
            missingId = R.id.chip4
            // chip4 has to be present in the layout but is not passed to the binding.
            ViewFinder.findView(R.id.chip4, view) as Chip? ?: return@lookup
            missingId = R.id.chip_read_only
            val readOnlyChip = ViewFinder.findView(R.id.chip_read_only, view) as Chip? ?: return@lookup
            missingId = R.id.iv_clock
            val clockIcon = ViewFinder.findView(R.id.iv_clock, view) as ImageView? ?: return@lookup
            missingId = R.id.single_image_view
            val singleImage = ViewFinder.findView(R.id.single_image_view, view) as ImageView? ?: return@lookup
            missingId = R.id.tv_due_date
            val dueDate = ViewFinder.findView(R.id.tv_due_date, view) as MaterialTextView? ?: return@lookup
            missingId = R.id.tv_google_classroom
            val googleClassroom = ViewFinder.findView(R.id.tv_google_classroom, view) as TextView? ?: return@lookup
            missingId = R.id.tv_instructions
            val instructions = ViewFinder.findView(R.id.tv_instructions, view) as ExpandableTextView? ?: return@lookup
            missingId = R.id.tv_max_points
            val maxPoints = ViewFinder.findView(R.id.tv_max_points, view) as MaterialTextView? ?: return@lookup
            missingId = R.id.tv_see_more
            val seeMore = ViewFinder.findView(R.id.tv_see_more, view) as TextView? ?: return@lookup
            missingId = R.id.tv_title
            val title = ViewFinder.findView(R.id.tv_title, view) as TextView? ?: return@lookup
            val binding = AssignmentItemBinding(
                view as MaterialCardView, attachments, carousel, attachmentsView,
                collapseButton, downloadButton, scoreButton, readOnlyChip, clockIcon,
                singleImage, dueDate, googleClassroom, instructions, maxPoints,
                seeMore, title
            )
            return AssignmentViewHolder(this, binding)
        }
        // This is reached only after a failed lookup, and the message names the resource of
        // missingId, for example tv_title when only the title view is absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = EventDiffCallback<AssignmentItem>(0)
    }
}
