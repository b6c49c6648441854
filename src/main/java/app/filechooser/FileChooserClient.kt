/*
 * Bridges a WebView file-input request to an activity-result launcher. The page's callback is
 * stored in the shared state before the chooser intent starts, so whoever handles the launcher's
 * result can read it there and answer the page.
 */
package app.filechooser

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import android.content.Intent
import com.branelor.bereaind.R

class FileChooserClient(
    val launcher: ActivityResultLauncher<Intent>,
    val fileCallback: MutableState<ValueCallback<Array<Uri>>?>
) : r5.a() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Without params no intent can be built. The stored callback is cleared, a toast appears
        // only if the WebView has a context, and returning false tells the WebView no chooser was
        // shown.
        if (fileChooserParams == null) {
            fileCallback.value = null
            webView?.context?.let {
                Toast.makeText(
                    it,
                    it.resources.getString(R.string.file_chooser_error),
                    Toast.LENGTH_LONG
                ).show()
            }
            return false
        }
        // The callback is stored before launching, so the result handler always finds it set.
        fileCallback.value = filePathCallback
        launcher.launch(fileChooserParams.createIntent())
        return true
    }
}
