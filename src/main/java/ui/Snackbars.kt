package ui

import android.view.View
import common.ViewUtils

/** Snackbars over a screen's root view; an error stays longer. [kind] changes nothing. */
object Snackbars {
    fun showMessage(view: View, message: String, isError: Boolean, @Suppress("UNUSED_PARAMETER") kind: Int) =
        ViewUtils.showSnackbar(view, message, isError)

    fun showMessageRes(view: View, messageId: Int, isError: Boolean, @Suppress("UNUSED_PARAMETER") kind: Int) =
        ViewUtils.showSnackbar(view, view.context.getString(messageId), isError)
}
