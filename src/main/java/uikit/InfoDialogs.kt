package uikit

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.helpers.showInstructionDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object InfoDialogs {
    /**
     * The instruction dialog with a title and message; [cancelRes] and [actionRes] label its
     * buttons (no cancel button and "got it" when null), [onCancel] and [onAction] run on them.
     * [kind] changes nothing.
     */
    fun show(
        manager: FragmentManager,
        title: String,
        message: String,
        cancelRes: Int?,
        actionRes: Int?,
        onCancel: (() -> Unit)?,
        onAction: (() -> Unit)?,
        @Suppress("UNUSED_PARAMETER") kind: Int,
    ) = showInstructionDialog(manager, title, message, cancelRes, actionRes, onAction ?: {}, onCancel ?: {})

    /** Asks the user to allow something, with [icon] over the text; [onContinue] runs on [action]. */
    fun showPermissionDialog(
        manager: FragmentManager,
        title: String,
        message: String,
        icon: Drawable?,
        action: String,
        cancel: String,
        onContinue: () -> Unit,
    ) {
        PermissionDialog().apply {
            this.title = title
            this.message = message
            this.icon = icon
            this.action = action
            this.cancel = cancel
            this.onContinue = onContinue
        }.show(manager, PermissionDialog::class.java.simpleName)
    }

    /** The dialog of [showPermissionDialog]; it is not restored after the activity is recreated. */
    class PermissionDialog : DialogFragment() {
        var title = ""
        var message = ""
        var icon: Drawable? = null
        var action = ""
        var cancel = ""
        var onContinue: () -> Unit = {}

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            MaterialAlertDialogBuilder(requireContext())
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(action) { _, _ -> onContinue() }
                .setNegativeButton(cancel, null)
                .create()
    }
}
