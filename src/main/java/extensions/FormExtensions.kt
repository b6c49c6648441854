package extensions

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.util.AppUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

fun Int.isPositive(): Boolean = this > 0

/** Collects this flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.launchObservation(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } }
    }

/** This date as [pattern] writes it, in the device's zone. */
fun String.formatWithPattern(pattern: String): String = AppUtils.formatWithPattern(this, pattern)

/** The date patterns of the device's country. */
fun localePatterns() = AppUtils.localePatterns()

/** Asks [titleId]/[messageId]; [onConfirm] runs when the user agrees. */
fun showConfirmationDialog(context: Context, titleId: Int, messageId: Int, onConfirm: () -> Unit) {
    MaterialAlertDialogBuilder(context)
        .setTitle(titleId)
        .setMessage(messageId)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
