package uitext

import android.content.Context
import androidx.annotation.StringRes

/** A text given as a string resource, read in the context it is shown in. */
class UiText(@StringRes val resId: Int) {
    fun asString(context: Context): String = context.getString(resId)
}

fun resourceText(@StringRes resId: Int): UiText = UiText(resId)
