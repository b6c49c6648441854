package app.chat.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.TimeAgo

/**
 * The views of a message's image attachment (layout message_image_attachment_list_item): the
 * image, its time, the flag mark and the options buttons for received (bOptions) and sent
 * (bOptionsSent) images.
 */
class LayoutBinding private constructor(val root: ConstraintLayout) {
    val container: ConstraintLayout = root
    val ivImage: ImageView = root.findViewById(R.id.iv_image)
    val timestamp: TimeAgo = root.findViewById(R.id.timestamp)
    val ivFlaggedIcon: ImageView = root.findViewById(R.id.iv_flagged_icon)
    val bOptions: View = root.findViewById(R.id.b_options)
    val bOptionsSent: View = root.findViewById(R.id.b_options_sent)

    // The same views under the names the END-side layout change uses
    val avatarView: View get() = bOptionsSent
    val imageView: View get() = ivImage
    val timeAgo: View get() = timestamp

    companion object {
        /** Inflates a row for [parent] without adding it; the list adds it. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            LayoutBinding(inflater.inflate(R.layout.message_image_attachment_list_item, parent, false) as ConstraintLayout)
    }
}
