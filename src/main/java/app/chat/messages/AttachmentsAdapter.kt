/*
 * Shows a thread's attachments as rows with a preview image, file name, download button and an
 * optional flagged icon. Screens pass whole lists through submitList, which shows them as a single
 * page. onCreateViewHolder builds each row and bindAttachment fills it. notifyDownloadCompleted
 * and notifyDownloadFailed then find a row by URL and send payload 1 or 2, which the payload form
 * of onBindViewHolder turns into the button's success or error state without a full rebind.
 * showFlaggedIcon is fixed per adapter and decides whether flagged items show their icon.
 */
package app.chat.messages

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachments.ui.DiffCallback
import app.chat.thread.DownloadClickListener
import app.ui.binding.ScreenBinding
import app.ui.callbacks.DispatchingClickListener
import chat.attachments.AttachmentClickListener
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.DownloadButtonProgress
import imaging.loadAttachment
import kotlinx.coroutines.flow.SharedFlow
import inflation.LayoutInflaterHelper
import views.ViewFinder

class AttachmentsAdapter(
  listener: AttachmentClickListener,
  private val showFlaggedIcon: Boolean
) : PagingDataAdapter<AttachmentUI, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  companion object {
    val DIFF_CALLBACK = DiffCallback<AttachmentUI>(12)
  }

  /**
   * The thread attachments screen's form; its rows follow their downloads through their own
   * download buttons, so [downloads] needs no handling here, and flags are not shown there.
   */
  constructor(listener: AttachmentClickListener, @Suppress("UNUSED_PARAMETER") downloads: SharedFlow<String>) :
    this(listener, false)

  /** The rows shown now. */
  val currentList: List<AttachmentUI> get() = snapshot().items

  /** Shows a whole list as one page (the screens load a thread's attachments at once). */
  fun submitList(list: List<AttachmentUI>) = submitData(ProcessLifecycleOwner.get().lifecycle, PagingData.from(list))

  private val listener = listener as c2.t_2

  /**
   * Each of the five views must exist, and creation stops at the first absent one in lookup order.
   * The timestamp view is required here but is not kept in the binding.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflaterHelper.inflate(parent, R.layout.attachments_list_item, parent, false)
    // Id of the view being looked up, reported if it is missing
    var missingId = R.id.attachment_download_button
    val downloadButton =
      ViewFinder.findChildViewById(R.id.attachment_download_button, view) as DownloadButtonProgress?
    if (downloadButton != null) {
      missingId = R.id.attachment_image
      val image = ViewFinder.findChildViewById(R.id.attachment_image, view) as ImageView?
      if (image != null) {
        missingId = R.id.attachment_name_text
        val name = ViewFinder.findChildViewById(R.id.attachment_name_text, view) as TextView?
        if (name != null) {
          missingId = R.id.attachment_timestamp_text
          if (ViewFinder.findChildViewById(R.id.attachment_timestamp_text, view) as TextView? != null) {
            missingId = R.id.b_download_attachment_flagged
            val flagged = ViewFinder.findChildViewById(R.id.b_download_attachment_flagged, view) as ImageView?
            if (flagged != null) {
              val binding = ScreenBinding(view as ConstraintLayout, downloadButton, image, name, flagged, 3)
              return MessageOptionsViewHolder(binding, listener as AttachmentClickListener, showFlaggedIcon)
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
    bindAttachment(holder as MessageOptionsViewHolder, position)

  /**
   * An empty payload list means a full bind. Otherwise each payload is applied on its own: 1 marks
   * the download button as succeeded, 2 as failed, and any other value is ignored. forEach returns
   * Unit, which is never null, so the run branch runs only when payloads is empty.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    val vh = holder as MessageOptionsViewHolder
    payloads.takeIf { it.isNotEmpty() }?.forEach {
      when (it) {
        1 -> (vh.binding.first as DownloadButtonProgress).setSuccess()
        2 -> (vh.binding.first as DownloadButtonProgress).setError()
      }
    } ?: run { bindAttachment(vh, position) }
  }

  fun bindAttachment(holder: MessageOptionsViewHolder, position: Int) {
    // getItem can return null for a position not yet loaded, and then the row is left as it was.
    val attachment = getItem(position) as? AttachmentUI ?: return
    val binding = holder.binding
    // Blank alt text falls back to the file name: altText "" with fileName "report.pdf" gives
    // "report.pdf".
    binding.third.contentDescription =
      attachment.altText.ifEmpty { attachment.fileName }
    (binding.third as ImageView).loadAttachment(attachment)
    binding.second.contentDescription = attachment.fileName
    (binding.second as TextView).text = attachment.fileName
    // Flagged attachments get no download button. setInitial then clears any success or error
    // state left from the item this recycled holder showed before.
    binding.first.isVisible = !attachment.isFlagged
    (binding.first as DownloadButtonProgress).setInitial()
    binding.root.setOnClickListener(DispatchingClickListener(10, attachment, holder))
    // The flag icon needs both a flagged item and an adapter built with showFlaggedIcon true; the
    // thread screen's constructor passes false.
    binding.fourth.isVisible = attachment.isFlagged && holder.showFlaggedIcon
    (binding.first as DownloadButtonProgress).setInitLoadingClick(DownloadClickListener(1, attachment, holder))
  }

  /**
   * Only the first row whose url matches is updated. If none matches, indexOfFirst gives -1 and
   * nothing is notified. Payload 2 reaches onBindViewHolder as the error state.
   */
  fun notifyDownloadFailed(url: String) {
    val index = snapshot().indexOfFirst { it?.url == url }
    if (index >= 0) notifyItemChanged(index, 2)
  }

  /**
   * Uses the same lookup as notifyDownloadFailed; payload 1 sets the button to success without
   * rebinding the row.
   */
  fun notifyDownloadCompleted(url: String) {
    val index = snapshot().indexOfFirst { it?.url == url }
    if (index >= 0) notifyItemChanged(index, 1)
  }
}
