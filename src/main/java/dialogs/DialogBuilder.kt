/*
 * Builds an AlertDialog from values gathered in a Params holder: setTitle writes there and returns
 * the builder for chaining, and create copies every field into an AlertDialog.Builder.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Collects an alert dialog's title, message and buttons in [params] and builds the dialog from
 * them in [create].
 */
class DialogBuilder(context: Context) {

    /**
     * Only the title has a setter; the message and buttons are set on params directly before
     * create.
     */
    class Params(@JvmField val context: Context) {
        var title: CharSequence? = null
        var message: CharSequence? = null
        var negativeText: CharSequence? = null
        var negativeListener: DialogInterface.OnClickListener? = null
        var positiveText: CharSequence? = null
        var positiveListener: DialogInterface.OnClickListener? = null
    }

    val params = Params(context)

    fun setTitle(title: CharSequence?): DialogBuilder {
        params.title = title
        return this
    }

    /**
     * create can be called more than once, and each call builds a new dialog from the current
     * params.
     */
    fun create(): AlertDialog =
        AlertDialog.Builder(params.context)
            .setTitle(params.title)
            .setMessage(params.message)
            .setNegativeButton(params.negativeText, params.negativeListener)
            .setPositiveButton(params.positiveText, params.positiveListener)
            .create()
}
