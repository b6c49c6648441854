package com.branelor.materials.documents.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.branelor.bereaind.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

// Helpers of the documents sheet, under the names the sheet calls.

/** The screen that hosts the sheet and shows the messages the sheet can't (any fragment can). */
typealias DialogHelper = Fragment

/** A message for the user: a string resource, or text already made. */
sealed class DialogText {
    abstract fun resolve(context: Context): String

    data class Resource(val id: Int) : DialogText() {
        override fun resolve(context: Context): String = context.getString(id)
    }

    data class Text(val text: String) : DialogText() {
        override fun resolve(context: Context): String = text
    }
}

/** The app's strings under the name the sheet's shared module used for them. */
object I18nR {
    object string {
        val copied_to_clipboard = R.string.copied_to_clipboard
    }
}

/** Opens the sheet fully, so all its buttons show at once, whatever the screen's height. */
fun setupRatio(@Suppress("UNUSED_PARAMETER") context: Context, dialog: BottomSheetDialog) {
    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
        BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** Shows what went wrong over the host screen. */
fun showErrorMessage(error: Throwable, host: DialogHelper) {
    val view = host.view ?: return
    Snackbar.make(view, error.localizedMessage ?: view.context.getString(R.string.loading_error), Snackbar.LENGTH_LONG).show()
}

/** Copies [text] to the clipboard, then runs [onCopied]. */
fun Fragment.performCopy(text: String, onCopied: () -> Unit) {
    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.copy_link), text))
    onCopied()
}
