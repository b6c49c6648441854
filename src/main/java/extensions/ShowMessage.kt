package extensions

import android.view.View
import common.ViewUtils

/** Shows [text] in a snackbar at the bottom of this view's screen, styled as an error when [isError]. */
fun View.showMessage(text: String, isError: Boolean) = ViewUtils.showSnackbar(this, text, isError)
