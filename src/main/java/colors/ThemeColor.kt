package colors

import android.content.Context
import android.util.TypedValue

/** The colour the context's theme gives [attr] (e.g. R.attr.colorPrimary), as ARGB. */
fun Context.themeColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}
