package app.ui.helpers

import android.view.View
import com.google.android.material.snackbar.Snackbar

// Short messages shown over a screen, and small view helpers, as the documents screens call them.

fun View.showMessage(text: String) {
    Snackbar.make(this, text, Snackbar.LENGTH_SHORT).show()
}

fun View.showMessage(messageRes: Int) {
    Snackbar.make(this, messageRes, Snackbar.LENGTH_SHORT).show()
}

fun View.showSnackBar(text: String) = showMessage(text)

fun View.showSnackBar(messageRes: Int) = showMessage(messageRes)

/** Shows the error [messageRes] over [view]; errors stay longer, so there is time to read them. */
fun showError(messageRes: Int, view: View) {
    Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show()
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Hands the search box's text to [onQuery] once typing pauses (see [AvatarLoader.observeQuery]). */
fun androidx.appcompat.widget.SearchView.bind(lifecycle: androidx.lifecycle.Lifecycle, onQuery: (String) -> Unit) =
    AvatarLoader.observeQuery(this, lifecycle, onQuery)
