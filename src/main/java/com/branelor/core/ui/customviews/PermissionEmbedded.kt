package com.branelor.core.ui.customviews

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.branelor.bereaind.R

/**
 * A card, embedded in a screen, that asks the user to allow something (notifications): a picture,
 * a title, a subtitle and an accept and a cancel button. The screen sets the texts and listeners.
 */
class PermissionEmbedded @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val image: ImageView
    private val title: TextView
    private val subtitle: TextView
    private val accept: Button
    private val cancel: Button
    private val settings: Button

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.permission_embedded, this, true)
        image = findViewById(R.id.permission_embedded_image)
        title = findViewById(R.id.permission_embedded_title)
        subtitle = findViewById(R.id.permission_embedded_subtitle)
        accept = findViewById(R.id.permission_embedded_accept)
        cancel = findViewById(R.id.permission_embedded_cancel)
        settings = findViewById(R.id.permission_embedded_settings)
        // Once the system no longer asks, notifications can only be turned on in its settings.
        settings.setOnClickListener {
            context.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            )
        }
    }

    fun setTitleText(text: String) {
        title.text = text
    }

    fun setSubtitleText(text: String) {
        subtitle.text = text
    }

    fun setSubtitle(@StringRes text: Int) {
        subtitle.setText(text)
    }

    fun setSettingsButtonVisibility(visible: Boolean) {
        settings.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The subtitle as shown. */
    val subtitleText: CharSequence get() = subtitle.text

    /** The small form (used inside screens) hides the picture; the dialog shows the large one. */
    fun setSmallDialog(small: Boolean) {
        image.visibility = if (small || image.drawable == null) View.GONE else View.VISIBLE
    }

    fun setDenyButton(text: String) {
        cancel.text = text
    }

    fun setAcceptButton(text: String) {
        accept.text = text
    }

    /** A null drawable hides the picture. */
    fun setLargeDrawable(drawable: Drawable?) {
        image.setImageDrawable(drawable)
        image.visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    fun setOnAcceptClickListener(listener: OnClickListener) {
        accept.setOnClickListener(listener)
    }

    fun setOnCancelClickListener(listener: OnClickListener) {
        cancel.setOnClickListener(listener)
    }
}
