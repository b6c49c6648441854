package U0

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import vh.Banner

object BannerHelper {
    /**
     * A coachmark over [parent]: [message] with the [icon] before it, in [textColour] on
     * [backgroundColour], staying until [actionText] is tapped when [indefinite]. [title] and
     * [kind] are passed as the code builds them and change nothing.
     */
    fun createBanner(
        parent: View,
        message: String,
        @Suppress("UNUSED_PARAMETER") title: String?,
        icon: Int,
        backgroundColour: Int,
        textColour: Int,
        indefinite: Boolean,
        actionText: String,
        @Suppress("UNUSED_PARAMETER") kind: Int,
    ): Banner? {
        val snackbar = Snackbar.make(parent, message, if (indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(backgroundColour)
        snackbar.setTextColor(textColour)
        snackbar.setActionTextColor(textColour)
        snackbar.setAction(actionText) { snackbar.dismiss() }
        val text = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        text?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(parent.context, icon), null, null, null)
        return Banner(snackbar)
    }
}
