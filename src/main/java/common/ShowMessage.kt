package common

import android.view.View
import com.google.android.material.snackbar.Snackbar
import uitext.UiText

/** Shows [text] over [view]; an error stays longer, so there is time to read what went wrong. */
fun showMessage(view: View, text: UiText, isError: Boolean) {
    val duration = if (isError) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
    Snackbar.make(view, text.asString(view.context), duration).show()
}
