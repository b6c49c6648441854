package uikit

import android.view.View
import common.ViewUtils

object Snackbars {
    /** Shows the string [messageId] over [view]; an error stays longer. [kind] changes nothing. */
    fun show(view: View, messageId: Int, isError: Boolean, @Suppress("UNUSED_PARAMETER") kind: Int) =
        ViewUtils.showSnackbar(view, view.context.getString(messageId), isError)
}
