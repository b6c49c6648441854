package files

import androidx.activity.result.ActivityResultLauncher

/**
 * Asks where to save a file named [fileName]; the launcher's contract already says which types
 * may be saved, so [mimeType] is only the file's own.
 */
@Suppress("UNUSED_PARAMETER")
fun launchSaveFile(launcher: ActivityResultLauncher<String>, fileName: String, mimeType: String) = launcher.launch(fileName)
