package app.documents.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.documents.DocumentClickListener
import app.documents.FileOptionsRequest
import app.settings.notifications.AdapterActionCallback
import app.ui.binding.ScreenBinding
import app.ui.forms.ActivityLogBinding
import com.branelor.materials.documents.ui.models.DocumentFile
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.google.android.material.button.MaterialButton
import viewholders.BaseViewHolder

// The documents list's rows: a file row (documents_file_item, ActivityLogBinding variant 8) and a
// folder row (documents_folder_item, ScreenBinding kind 9), with their views under layout names.

val ActivityLogBinding.btnAction: MaterialButton get() = firstView as MaterialButton
val ActivityLogBinding.imgFileIcon: AppCompatImageView get() = secondView as AppCompatImageView
val ActivityLogBinding.txtFileName: View get() = thirdView
val ActivityLogBinding.txtFileSize: View get() = fourthView
val ActivityLogBinding.viewInnerDoc: View get() = fifthView

val ScreenBinding.btnAction: MaterialButton get() = first as MaterialButton
val ScreenBinding.viewInnerDoc: View get() = third

class FileViewHolder(val binding: ActivityLogBinding) : BaseViewHolder(binding.root)

/** A folder row; [onFolderClick] opens the folder that is tapped. */
class FolderViewHolder(val binding: ScreenBinding, val onFolderClick: AdapterActionCallback) :
    BaseViewHolder(binding.root)

/** A tap on a file row: [kind] 0 is its action button (the file's options), 1 the row (open it). */
class FileClickListener(
    private val listener: DocumentClickListener,
    private val file: DocumentFile,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.invoke(if (kind == 0) FileOptionsRequest(file) else file)
    }
}

/** A tap on a folder row's name (kind 0) or item count (kind 1): both open the folder. */
class FolderClickListener(
    private val holder: FolderViewHolder,
    private val folder: DocumentFolder,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.onFolderClick.invoke(folder)
    }
}
