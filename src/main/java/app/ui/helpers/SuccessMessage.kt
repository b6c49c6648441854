package app.ui.helpers

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Shows the string [message] in a short snackbar at the bottom of this view's screen. */
fun View.showSuccessMessage(@StringRes message: Int) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
}
