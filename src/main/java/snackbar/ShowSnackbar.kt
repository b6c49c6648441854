package snackbar

import android.view.View
import app.ui.helpers.AvatarLoader

/** Shows [text] in a snackbar over [view]; an error stays up longer. */
fun showSnackbar(view: View, text: String, isError: Boolean) = AvatarLoader.showSnackbar(view, text, isError)

/** Shows the string [textRes] in a snackbar over [view]; an error stays up longer. */
fun showSnackbar(view: View, textRes: Int, isError: Boolean) = AvatarLoader.showBanner(view, textRes, isError)
