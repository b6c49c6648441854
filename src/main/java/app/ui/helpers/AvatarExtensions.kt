/*
 * Draws a person's avatar into an ImageView. A non-blank URL goes to AvatarLoader, which loads it
 * cropped to a circle. Otherwise the view is cleared through AvatarLoader, and a private
 * InitialsDrawable paints a filled circle with up to two initials. A colour resource of 0 falls
 * back to a fixed colour.
 */
package app.ui.helpers

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat

/**
 * Shows a person's picture at [avatarUrl]; a person without one gets a circle of the colour
 * resource [bgColor] with their initials in [fontColor] (chat rows and member lists).
 */
fun ImageView.loadAvatar(avatarUrl: String?, fullName: String?, bgColor: Int = 0, fontColor: Int = 0) {
    if (!avatarUrl.isNullOrBlank()) {
        AvatarLoader.load(this, avatarUrl, fullName)
        return
    }
    // Clearing first also cancels a pending image load, so a late picture cannot replace the
    // initials drawn next.
    AvatarLoader.load(this, null, fullName)
    // Repeated spaces yield blank words, which are dropped: "ada  lovelace byron" gives "AL". A
    // null or blank name gives "", so only the circle shows.
    val initials = fullName.orEmpty().split(' ').filter { it.isNotBlank() }.take(2)
        .joinToString("") { it.first().uppercase() }
    val background = if (bgColor != 0) ContextCompat.getColor(context, bgColor) else 0xFFDDDDDD.toInt()
    val foreground = if (fontColor != 0) ContextCompat.getColor(context, fontColor) else 0xFF000000.toInt()
    setImageDrawable(InitialsDrawable(initials, background, foreground))
}

/** A filled circle with up to two letters centred on it. */
private class InitialsDrawable(
    private val initials: String,
    background: Int,
    foreground: Int,
) : Drawable() {
    private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = background }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = foreground
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The shorter side sets the radius so the circle fits. For 100×80 bounds, the radius is 40
        // and the text size is 32.
        val radius = minOf(b.width(), b.height()) / 2f
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circle)
        text.textSize = radius * 0.8f
        // The ascent is negative, so subtracting half of descent plus ascent moves the baseline
        // down and centres the letters vertically.
        canvas.drawText(initials, b.exactCenterX(), b.exactCenterY() - (text.descent() + text.ascent()) / 2, text)
    }

    /**
     * Both paints take the alpha so the circle and letters fade together.
     */
    override fun setAlpha(alpha: Int) {
        circle.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        circle.colorFilter = colorFilter
        text.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
