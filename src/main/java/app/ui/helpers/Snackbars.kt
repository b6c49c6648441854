package app.ui.helpers

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows the text [messageRes] over this view; [isLong] picks the long duration. */
fun View.showSnackbar(messageRes: Int, isLong: Boolean) {
    Snackbar.make(this, messageRes, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
}
