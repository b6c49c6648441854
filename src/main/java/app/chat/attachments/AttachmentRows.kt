package app.chat.attachments

import android.graphics.Rect
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentItemBinding as AudioRowBinding
import app.chat.databinding.AttachmentItemBinding
import app.chat.databinding.LayoutBinding
import app.util.dpToPx

/** The side of the thread a message's attachments line up on: START for received, END for sent. */
enum class AttachmentPosition { START, END }

/** An image attachment of a message. */
class ImageViewHolder(val adapter: AttachmentAdapter, val binding: LayoutBinding) : RecyclerView.ViewHolder(binding.root)

/** A document attachment of a message. */
class AttachmentItemViewHolder(val adapter: AttachmentAdapter, val binding: AttachmentItemBinding) :
    RecyclerView.ViewHolder(binding.root)

/** An audio attachment of a message, with its play button and seek bar. */
class AttachmentOptionsViewHolder(val adapter: AttachmentAdapter, val binding: AudioRowBinding) :
    RecyclerView.ViewHolder(binding.root)

/**
 * Seeking in an audio row moves the shared player, but only while that row's attachment is the
 * one the player holds.
 */
class AudioSeekBarListener(
    private val adapter: AttachmentAdapter,
    private val holder: AttachmentOptionsViewHolder,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val position = holder.bindingAdapterPosition
        if (!fromUser || position == RecyclerView.NO_POSITION) return
        if (adapter.audioStatus.attachment?.id == adapter.currentList[position].id) {
            adapter.playerAdapter.seekTo(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}

/** Spaces a message's attachments 4dp apart. */
class AttachmentDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = 4.dpToPx()
        }
    }
}
