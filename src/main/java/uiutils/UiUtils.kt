package uiutils

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import flows.observeWhenStarted

/** Collects the flow into [action] while [owner] is at least started. */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    observeWhenStarted(owner, action)

/**
 * Asks where to save a file named [fileName]; the launcher's contract already says which types
 * may be saved, so [mimeType] is only the file's own.
 */
@Suppress("UNUSED_PARAMETER")
fun ActivityResultLauncher<String>.launchSaveFile(fileName: String, mimeType: String) = launch(fileName)
