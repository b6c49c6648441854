package views

import android.view.View
import app.ui.helpers.AvatarLoader

/** Shows [text] in a snackbar over this view; an error stays up longer. */
fun View.showSnackBar(text: String, isError: Boolean) = AvatarLoader.showSnackbar(this, text, isError)
