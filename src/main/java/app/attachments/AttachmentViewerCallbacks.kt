/*
 * Handles the viewer's download menu item. A tap asks for the write-storage permission through the
 * fragment's launcher, and the result callback downloads the view model's current attachment.
 * Above Android P the download runs even if the permission is refused.
 */
package app.attachments

import android.Manifest
import android.os.Build
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import app.downloads.AttachmentImageLoader
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.bereaind.R

class AttachmentViewerCallbacks(val fragment: AttachmentViewerFragment) : ActivityResultCallback<Boolean>, Toolbar.OnMenuItemClickListener {

    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted || Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            val requiredAttachment = fragment.viewModel.attachment.value
            AttachmentImageLoader.download(requiredAttachment, fragment.requireActivity())
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.download) {
            fragment.attachmentPickerLauncher.launch(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // Returns true for every item, so clicks on ids other than download also count as handled.
        return true
    }
}
