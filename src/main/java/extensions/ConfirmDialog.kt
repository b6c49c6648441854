package extensions

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Asks to confirm with [title] and [message]; [onConfirm] runs only when the user confirms. */
fun showConfirmDialog(
    context: Context,
    @StringRes title: Int,
    @StringRes message: Int,
    onConfirm: (DialogInterface, Int) -> Unit,
) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, onConfirm)
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
