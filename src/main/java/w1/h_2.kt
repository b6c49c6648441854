package w1

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

object h_2 {
    /** The drawable [id] of [resources] with [theme] (null: unthemed), as ResourcesCompat gives it. */
    @JvmStatic
    fun a(resources: Resources, id: Int, theme: Resources.Theme?): Drawable? =
        ResourcesCompat.getDrawable(resources, id, theme)
}
