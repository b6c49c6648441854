/*
 * Shows a message's attachments in a RecyclerView list, giving each attachment one of three row
 * layouts and wiring its clicks, option buttons and audio controls. getItemViewType maps an
 * attachment to a layout resource id, onCreateViewHolder turns that id back into the matching
 * holder and binding, and onBindViewHolder fills that holder for the item at a position. Every
 * holder reaches the message, gravity, view model, audio player and AudioHolder through the
 * adapter, so each audio row of one adapter drives the same player and the same record of the last
 * picked attachment.
 */
package app.chat.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachments.ui.DiffCallback
import app.chat.databinding.AttachmentItemBinding
import app.attachment.AttachmentItemBinding as AttachmentOptionsBinding
import app.chat.databinding.LayoutBinding
import app.chat.thread.ChatThreadViewModel
import app.icons.loadDocIcon
import app.images.loadAttachmentImage
import constraints.ConstraintBuilder as Marker
import player.AudioPlayerAdapter
import app.sync.AudioHolder
import app.ui.callbacks.DispatchingClickListener
import app.ui.callbacks.UiActionLambda
import app.util.dpToPx
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.MessageUI

/**
 * ListAdapter with the shared DiffCallback works out row changes when a new attachment list is
 * submitted. Because gravity is a constructor value, every row of one adapter takes the same END
 * branch in onBindViewHolder, so recycled views never need the other styling reset.
 */
class AttachmentAdapter(
    val viewModel: ChatThreadViewModel,
    val message: MessageUI,
    val gravity: AttachmentPosition,
    val listener: MessagesThreadFragment,
    val playerAdapter: AudioPlayerAdapter,
    val audioStatus: AudioHolder,
) : ListAdapter<AttachmentUI, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Converted from 122 dp to pixels once, when the companion is first used, and shared by
         * all adapters.
         */
        val maxImageHeight = 122.dpToPx()
        val diffCallback = DiffCallback<AttachmentUI>()
    }

    /**
     * Layout resource ids serve as view types so onCreateViewHolder can switch on the same values.
     * Mapping goes by enum ordinal: 1 gives the document layout, 2 the image layout, 3 the audio
     * layout, and ordinal 0 or anything above 3 falls back to the document layout, so reordering
     * that enum's constants changes which layout a type gets.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).attachmentType.ordinal) {
            1 ->
                R.layout.message_document_attachment_list_item
            2 ->
                R.layout.message_image_attachment_list_item
            3 ->
                R.layout.message_audio_attachment_list_item
            else ->
                R.layout.message_document_attachment_list_item
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Read once per bind, and the listeners below capture this instance, so a click reports
        // the attachment bound to the row until the row is bound again.
        val currentAttachment = getItem(position)

        when (holder) {
            //If it is picture then show image with transform, show options on click.
            is ImageViewHolder -> {

                holder.apply {

                    if (adapter.gravity == AttachmentPosition.END) {
                        val block = UiActionLambda(7, this)
                        block.invoke(Marker())
                    }

                    binding.apply {
                        // Icon shows only when the message is flagged and its flag details allow
                        // it for the current user's id, which is read from the view model's state
                        // value at bind time, so a later user change appears only after a rebind.
                        ivFlaggedIcon.isVisible = adapter.message.run {
                            isFlagged && flagDetails.isFlagVisible(
                                adapter.viewModel.currentUserState().userState.value.userId
                            )
                        }
                        timestamp.isVisible = false
                        ivImage.contentDescription = currentAttachment.altText
                        ivImage.layout(0, 0, 0, maxImageHeight)
                    }

                    binding.ivImage.loadAttachmentImage(
                        currentAttachment.url,
                        currentAttachment.thumbnail
                    )

                    binding.ivImage.setOnClickListener(
                        DispatchingClickListener(
                            15,
                            adapter,
                            this
                        )
                    )

                    binding.bOptionsSent.isVisible = false

                    // Each options button gets its own listener carrying the current attachment
                    // and a distinct code.
                    binding.bOptions.setOnClickListener(
                        AttachmentClickListener(
                            adapter,
                            currentAttachment,
                            2
                        )
                    )

                    binding.bOptionsSent.setOnClickListener(
                        AttachmentClickListener(
                            adapter,
                            currentAttachment,
                            3
                        )
                    )
                }
            }
            is AttachmentItemViewHolder -> {

                holder.apply {

                    binding.apply {
                        timestamp.isVisible = false
                        // Text and content description come from createdAt.
                        timestamp.contentDescription = currentAttachment.createdAt
                        timestamp.text = currentAttachment.createdAt
                        tvFileName.text = currentAttachment.fileName
                    }

                    binding.bOptions.setOnClickListener(
                        AttachmentClickListener(
                            adapter,
                            currentAttachment,
                            1
                        )
                    )

                    // END rows get the purple card colour and lose the options button; other rows
                    // keep the layout's defaults.
                    if (adapter.gravity == AttachmentPosition.END) {
                        binding.card.setCardBackgroundColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.purple20
                            )
                        )

                        binding.bOptions.isVisible = false
                    }

                    // The whole row container dispatches clicks with this holder, apart from the
                    // options button, which uses its own listener.
                    binding.container.setOnClickListener(
                        DispatchingClickListener(14, adapter, this)
                    )

                    binding.ivFlaggedIcon.isVisible = adapter.message.run {
                        isFlagged && flagDetails.isFlagVisible(
                            adapter.viewModel.currentUserState().userState.value.userId
                        )
                    }

                    // The mime type doubles as the icon's accessibility description, and
                    // loadDocIcon picks the icon from the whole attachment.
                    binding.ivFileType.contentDescription = currentAttachment.mimeType
                    binding.ivFileType.loadDocIcon(currentAttachment)
                }
            }

            //If file is audio

            is AttachmentOptionsViewHolder -> {
                holder.apply {
                    binding.apply {
                        timestamp.isVisible = false
                        timestamp.contentDescription = currentAttachment.createdAt
                        timestamp.text = currentAttachment.createdAt
                    }

                    // Same options wiring as the document row, with its own code.
                    binding.bOptions.setOnClickListener(
                        AttachmentClickListener(
                            adapter,
                            currentAttachment,
                            0
                        )
                    )

                    if (adapter.gravity == AttachmentPosition.END) {
                        binding.card.setCardBackgroundColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.purple20
                            )
                        )

                        binding.bOptions.isVisible = false
                    }

                    binding.container.setOnClickListener(
                        DispatchingClickListener(13, adapter, this)
                    )

                    binding.ivFlaggedIcon.isVisible = adapter.message.run {
                        isFlagged && flagDetails.isFlagVisible(
                            adapter.viewModel.currentUserState().userState.value.userId
                        )
                    }

                    // Seek bar and play toggle listeners are replaced on every bind, so a recycled
                    // audio row does not keep the listeners of the attachment it showed before.
                    binding.audioSeekBar.setOnSeekBarChangeListener(
                        AudioSeekBarListener(adapter, this)
                    )

                    // The toggle listener compares this row's attachment with the one recorded in
                    // the adapter's AudioHolder to decide between play and pause.
                    binding.audioPlayButton.setOnCheckedChangeListener(
                        AudioToggleListener(currentAttachment, adapter, this)
                    )
                }
            }
        }
    }

    /**
     * viewType is a layout id from getItemViewType. The document and audio bindings inflate with
     * attachToRoot false, since RecyclerView attaches each row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.message_image_attachment_list_item ->
                ImageViewHolder(this, LayoutBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.message_document_attachment_list_item -> {
                val binding = AttachmentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AttachmentItemViewHolder(this, binding)
            }
            R.layout.message_audio_attachment_list_item -> {
                val binding = AttachmentOptionsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AttachmentOptionsViewHolder(this, binding)
            }
            else ->
                ImageViewHolder(this, LayoutBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
