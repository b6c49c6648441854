package com.branelor.attachments

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.attachments.showErrorMessage
import app.attachments.showFileTooLarge
import app.attachments.showImageAccessDialog
import app.attachments.showUnsupportedType
import app.di.ViewModelFactory
import attachments.FileTypeResolver
import chatui.AudioViewModelFactory
import com.branelor.bereaind.R
import com.branelor.chat.ui.RecordAudioMessageFragment
import com.branelor.imageeditor.ImageEditorActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import helpers.AudioHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messaging.MessagingViewModel

/**
 * The sheet from which files are attached: photos (through the image editor), any file, a link or
 * a voice message, each picked with the platform's pickers. A picked file is refused here when its
 * type is not supported or it is larger than [MAX_FILE_SIZE]; an accepted one is copied to the
 * app's cache and its path handed to the screen that opened the sheet, as the fragment result
 * [RESULT_KEY]. The link and voice message sheets answer that screen themselves. The sheet's
 * problems are reported through [viewModel], which keeps the last message, shown on the sheet.
 */
class AttachmentsBottomSheetDialog : BottomSheetDialogFragment() {
    val viewModel: AttachmentsSheetViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    /** The most photos the image editor takes at once. */
    var maxImages = 10

    private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) lifecycleScope.launch { copy(uri)?.let { send(arrayListOf(it.path)) } }
    }

    private val photoPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) lifecycleScope.launch {
            copy(uri)?.let { editor.launch(ImageEditorActivity.intent(requireContext(), arrayListOf(it.path), maxImages)) }
        }
    }

    private val editor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val images = result.data?.getStringArrayListExtra(ImageEditorActivity.IMAGES)
        if (result.resultCode == Activity.RESULT_OK && images != null) send(images, result.data?.getStringArrayListExtra(ImageEditorActivity.DESCRIPTIONS))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.attachments_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_attach_photo).setOnClickListener {
            lifecycleScope.launch { showImageAccessDialog({ photoPicker.launch("image/*") }, false) }
        }
        view.findViewById<View>(R.id.btn_attach_file).setOnClickListener { filePicker.launch("*/*") }
        view.findViewById<View>(R.id.btn_attach_link).setOnClickListener {
            InsertLinkBottomSheetDialog().show(parentFragmentManager, InsertLinkBottomSheetDialog::class.simpleName)
            dismiss()
        }
        view.findViewById<View>(R.id.btn_attach_audio).setOnClickListener {
            RecordAudioMessageFragment().apply {
                viewModelFactory = AudioViewModelFactory()
                noFileRecorded = MessagingViewModel()
                helper = AudioHelper()
            }.show(parentFragmentManager, RecordAudioMessageFragment::class.simpleName)
            dismiss()
        }
        val message = view.findViewById<TextView>(R.id.tv_attachments_message)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.message.collect {
                message.text = it?.first
                message.visibility = if (it == null) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * A copy of the picked [uri] in the app's cache, under its own name; null, with the reason on
     * the sheet, when it can't be attached.
     */
    private suspend fun copy(uri: Uri): File? {
        val resolver = requireContext().contentResolver
        val extension = resolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        if (!FileTypeResolver.isSupported(extension)) {
            showUnsupportedType()
            return null
        }
        val name = (resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment.orEmpty()).substringAfterLast('/')
        val folder = File(requireContext().cacheDir, "attachments/${System.nanoTime()}")
        val copy = try {
            withContext(Dispatchers.IO) {
                // An unknown length (-1) is not refused here; the screen checks the copy again.
                val size = resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L
                if (size > MAX_FILE_SIZE) {
                    null
                } else {
                    folder.mkdirs()
                    File(folder, if ('.' in name) name else "$name.$extension").also { file ->
                        val input = resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
                        input.use { file.outputStream().use { output -> it.copyTo(output) } }
                    }
                }
            }
        } catch (e: IOException) {
            showErrorMessage()
            return null
        }
        if (copy == null) showFileTooLarge()
        return copy
    }

    private fun send(paths: ArrayList<String>, descriptions: ArrayList<String>? = null) {
        parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(PATHS to paths, DESCRIPTIONS to descriptions))
        dismiss()
    }

    companion object {
        /** The largest file that can be attached, in bytes (200 MB in decimal units). */
        const val MAX_FILE_SIZE = 200_000_000L

        /** The fragment result that hands the attached files' [PATHS] (photos' [DESCRIPTIONS]) to the screen. */
        const val RESULT_KEY = "attachments_result"
        const val PATHS = "paths"
        const val DESCRIPTIONS = "descriptions"
    }
}
