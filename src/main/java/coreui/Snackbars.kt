package coreui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows [text] in a short snackbar over this view's screen. */
fun View.showSnackbar(text: String) {
    Snackbar.make(this, text, Snackbar.LENGTH_SHORT).show()
}

/** Shows the string [messageRes] in a short snackbar over this view's screen. */
fun View.showSnackbarRes(messageRes: Int) {
    Snackbar.make(this, messageRes, Snackbar.LENGTH_SHORT).show()
}
