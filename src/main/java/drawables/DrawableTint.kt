/*
 * Applies a tint colour to a drawable through DrawableCompat on every API level.
 */
package drawables

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTint {
    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) = DrawableCompat.setTint(drawable, color)
}
