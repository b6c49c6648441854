package app.ui.shared

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows the text [messageRes] over this view for a short while. */
fun View.showMessage(messageRes: Int) {
    Snackbar.make(this, messageRes, Snackbar.LENGTH_SHORT).show()
}
