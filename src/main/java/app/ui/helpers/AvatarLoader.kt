package app.ui.helpers

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.snackbar.Snackbar

/** Loads people's pictures and shows short messages on a screen. */
object AvatarLoader {
    /**
     * Shows the picture at [url] cropped to a circle; without a URL the view is cleared and
     * [name] becomes its content description.
     */
    fun load(view: ImageView, url: String?, name: String?) {
        view.contentDescription = name
        if (url.isNullOrBlank()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(null)
        } else {
            Glide.with(view).load(url).transform(CircleCrop()).into(view)
        }
    }

    /** The same as [load]; list rows call it under this name. */
    fun loadAvatar(view: ImageView, url: String?, name: String?) = load(view, url, name)

    /** Shows the string [messageId] in a short snackbar at the bottom of [view]'s screen. */
    fun showMessage(messageId: Int, view: View) {
        Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT).show()
    }
}
