package app.chat.attachments

import android.view.View

// A tap on a chat attachment shows its options button and timestamp for three seconds; these
// tasks hide them again. [part] 1 is the options button, any other value the timestamp.

/** Hides the options or the timestamp of an attachment row with options. */
class HideOptionsRunnable(private val holder: AttachmentOptionsViewHolder, private val part: Int) : Runnable {
    override fun run() {
        if (part == 1) holder.binding.bOptions.visibility = View.GONE else holder.binding.timestamp.visibility = View.GONE
    }
}

/** Hides the options or the timestamp of a file attachment row. */
class HideOptionsTask(private val holder: AttachmentItemViewHolder, private val part: Int) : Runnable {
    override fun run() {
        if (part == 1) holder.binding.bOptions.visibility = View.GONE else holder.binding.timestamp.visibility = View.GONE
    }
}

/** Hides both options buttons, or the timestamp, of an image the user sent. */
class HideSentOptionsTask(private val holder: ImageViewHolder, private val part: Int) : Runnable {
    override fun run() {
        if (part == 1) {
            holder.binding.bOptions.visibility = View.GONE
            holder.binding.bOptionsSent.visibility = View.GONE
        } else {
            holder.binding.timestamp.visibility = View.GONE
        }
    }
}
