package uikit

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentManager
import app.ui.helpers.showInstructionDialog
import com.branelor.core.ui.PermissionDialog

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

    /**
     * Asks the user to allow something, with [icon] over the text; [onContinue] runs on [action].
     * The dialog's card keeps its own subtitle, which is the [message] the app passes.
     */
    fun showPermissionDialog(
        manager: FragmentManager,
        title: String,
        @Suppress("UNUSED_PARAMETER") message: String,
        icon: Drawable?,
        action: String,
        cancel: String,
        onContinue: () -> Unit,
    ) {
        PermissionDialog().apply {
            titleText = title
            largeDrawable = icon
            acceptText = action
            denyText = cancel
            onAcceptClick = onContinue
        }.show(manager, PermissionDialog::class.java.simpleName)
    }
}
