package documents

import androidx.activity.result.ActivityResultLauncher

/**
 * Asks the user where to save a file named [fileName]. The launcher's contract (CreateDocument)
 * already carries the type; [mimeType] is the file's own, kept for the request's callers.
 */
@Suppress("UNUSED_PARAMETER")
fun launchCreateDocument(launcher: ActivityResultLauncher<String>, fileName: String, mimeType: String) {
    launcher.launch(fileName)
}
