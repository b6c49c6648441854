package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

object DrawableCompat {
    /** The drawable [id], vector drawables included on every API level; null when it can't be loaded. */
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
