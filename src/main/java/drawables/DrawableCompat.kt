package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Loads a drawable (vector or bitmap) on every supported API level. */
fun Context.getDrawableCompat(id: Int): Drawable? = AppCompatResources.getDrawable(this, id)
