package app.images

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a chat image attachment from [url], showing [thumbnail] until the full picture arrives. */
fun ImageView.loadAttachmentImage(url: String, thumbnail: String) {
    val request = Glide.with(this).load(url)
    if (thumbnail.isEmpty()) {
        request.into(this)
    } else {
        request.thumbnail(Glide.with(this).load(thumbnail)).into(this)
    }
}
