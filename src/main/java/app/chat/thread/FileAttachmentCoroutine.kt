/*
 * Checks a picked file before it is uploaded. The extension comes from the content resolver's MIME
 * type, or from the file name when no type or extension is found. Files whose type is not
 * supported, and files over the size limit, are refused with a snackbar on the recipients view.
 * Any other file starts FileUploadCoroutine on the IO dispatcher in the fragment's lifecycle
 * scope. A null file does nothing.
 */
package app.chat.thread

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.lifecycleScope
import attachments.FileTypeResolver
import com.branelor.bereaind.R
import com.branelor.chat.databinding.RecipientsBinding
import com.branelor.chat.ui.MessagesThreadFragment
import extensions.orZero
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import snackbar.showSnackbar

class FileAttachmentCoroutine(
    val fragment: MessagesThreadFragment,
    val binding: RecipientsBinding,
    val altText: String = "",
) : suspend (File?) -> Unit {

    override suspend fun invoke(file: File?) {
        if (file != null) {
            val fromFile = Uri.fromFile(file)
            val type = fragment.requireContext().contentResolver.getType(fromFile)
            // When the resolver has no MIME type, or the type maps to no extension, the extension
            // is taken from the file's name.
            val extensionFromMimeType = type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                ?: file.extension
            // The type check runs before the file is opened, so the descriptor of an unsupported
            // file is never read.
            if (!FileTypeResolver.isSupported(extensionFromMimeType)) {
                val root = binding.root
                showSnackbar(root, R.string.file_type_not_supported, true)
                return
            }
            val assetFileDescriptor = fragment.requireContext().contentResolver.openAssetFileDescriptor(fromFile, "r")
            // The size is the descriptor's length in bytes and the descriptor is closed at once; a
            // file of exactly 200,000,000 bytes passes, and one byte more is refused.
            val fileSize = orZero(assetFileDescriptor?.length)
            assetFileDescriptor?.close()
            if (fileSize > 200000000L) {
                val root2 = binding.root
                showSnackbar(root2, R.string.file_too_large, true)
            } else {
                // Because the upload is launched in the fragment's lifecycle scope, it is
                // cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO, block = FileUploadCoroutine(fragment, fromFile, altText))
            }
        }
    }
}
