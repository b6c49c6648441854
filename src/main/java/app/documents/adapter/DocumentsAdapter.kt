/*
 * Shows a mixed list of documents as rows, using one layout for files and another for every other
 * item, which is treated as a folder. The view type is the row's layout resource id:
 * onCreateViewHolder inflates that layout, checks that each required child view exists and wraps
 * the views in a binding and holder. onBindViewHolder then casts the item to match the holder and
 * fills the views and click listeners. Clicks go to documentClickListener or to folder listeners
 * that get the holder. The edit permission is read once when the adapter is built, and list
 * diffing uses the shared DIFF_CALLBACK.
 */
package app.documents.adapter

import paging.BaseListAdapter
import viewholders.BaseViewHolder
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.documents.DocumentClickListener
import app.documents.DocumentsViewModel
import app.schools.menu.MultiActionClickListener
import app.settings.notifications.AdapterActionCallback
import app.ui.binding.ScreenBinding
import assignments.list.EventDiffCallback
import app.ui.forms.ActivityLogBinding
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.models.Document
import com.branelor.materials.documents.ui.models.DocumentFile
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import files.FileType
import icons.FileIconBinder
import inflation.LayoutInflaterHelper
import textutils.StringUtils
import views.ViewFinder

class DocumentsAdapter constructor(
    val viewModel: DocumentsViewModel,
    val documentClickListener: DocumentClickListener
) : BaseListAdapter<Document, BaseViewHolder>(DIFF_CALLBACK) {

    /**
     * Read only once, at construction, so a permission change takes effect only in a new adapter;
     * it decides whether the folder action button can ever show.
     */
    val canEdit: Boolean = viewModel.sharedPreferencesManager.hasEditPermission()

    /**
     * Returning the layout id lets onCreateViewHolder compare the view type against layout ids
     * directly; any item that is not a DocumentFile gets the folder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is DocumentFile) {
            R.layout.documents_file_item
        } else {
            R.layout.documents_folder_item
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is FileViewHolder -> {
                // This cast holds because getItemViewType maps DocumentFile items to the file
                // layout, which onCreateViewHolder wraps in a FileViewHolder; if the two mappings
                // ever disagree, this throws ClassCastException.
                val docFile = item as DocumentFile
                with(holder.binding) {
                    btnAction.apply {
                        // The extension is lowercased first, so "HTML" becomes "html", contains
                        // "htm" and hides the button, while "pdf" keeps it visible.
                        isVisible = !StringUtils.contains(docFile.fileExtension.lowercase(), "htm", false)
                        // The last argument selects which click the listener handles
                        setOnClickListener(
                            FileClickListener(
                                documentClickListener,
                                docFile,
                                0
                            )
                        )
                    }
                    // The icon is chosen only from the file extension.
                    FileIconBinder.bindIcon(imgFileIcon as AppCompatImageView, docFile.fileExtension)
                    // A tap anywhere on the row reaches the same listener as the button, but with
                    // a different selector value, so the listener can tell the two apart.
                    root.setOnClickListener(
                        FileClickListener(
                            documentClickListener,
                            docFile,
                            1
                        )
                    )
                    // The inner-document marker shows only when childFile and parentFolder are
                    // both true.
                    viewInnerDoc.isVisible = docFile.childFile && docFile.parentFolder
                    (txtFileName as MaterialTextView).text = docFile.name
                    (txtFileSize as MaterialTextView).apply {
                        // The size is hidden for links: it shows only when the extension neither
                        // matches FileType.LINK nor counts as supported by it.
                        text = docFile.fileSize
                        isVisible =
                            !FileType.LINK.matches(docFile.fileExtension) &&
                                    !FileType.LINK.isSupported(docFile.fileExtension)
                    }
                }
            }
            is FolderViewHolder -> {
                // This relies on the same mapping as the file cast, since every item that is not a
                // file gets the folder layout and a FolderViewHolder.
                val folder = item as DocumentFolder
                with(holder.binding) {
                    // Without edit permission the button is made invisible rather than gone, so it
                    // still holds its place in the row layout.
                    if (canEdit) {
                        btnAction.apply {
                            // With permission, the button shows only for items that are child
                            // files or the root directory.
                            isInvisible = !(folder.childFile || folder.rootDirectory)
                            setOnClickListener(
                                MultiActionClickListener(
                                    14,
                                    documentClickListener,
                                    folder
                                )
                            )
                        }
                    } else btnAction.apply {
                        isInvisible = true
                    }
                    // Uses the same rule as file rows, so files and folders line up the same way
                    // when nested.
                    viewInnerDoc.isVisible = folder.childFile && folder.parentFolder
                    (second as MaterialTextView).apply {
                        // Both the name and the item count open a FolderClickListener with this
                        // holder and differ only in the selector value.
                        text = folder.name
                        setOnClickListener(
                            FolderClickListener(
                                holder,
                                folder,
                                0
                            )
                        )
                    }
                    (fourth as MaterialTextView).apply {
                        // getQuantityString uses itemsCount both to pick the plural form and as
                        // the format argument, so 1 gives the singular string and 3 gives the
                        // plural string with "3".
                        text = resources.getQuantityString(
                            R.plurals.folder_number_items,
                            folder.itemsCount,
                            folder.itemsCount
                        )
                        // Uses the same condition as the action button's visibility, so the count
                        // and the button appear together when the user can edit.
                        isVisible = folder.childFile || folder.rootDirectory
                        setOnClickListener(
                            FolderClickListener(
                                holder,
                                folder,
                                1
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Each lookup first stores its id in missingId, so a failure reports the first view that is
     * absent, in the order the lookups run.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Tracks the first required view that could not be found
        var missingId: Int
        // Only the file layout id is checked here; any other view type falls through to the folder
        // branch.
        if (viewType == R.layout.documents_file_item) {
            val view = LayoutInflaterHelper.inflate(parent, R.layout.documents_file_item, parent, false)
            missingId = R.id.btn_action
            val btnAction = ViewFinder.findChildViewById(R.id.btn_action, view) as MaterialButton?
            if (btnAction != null) {
                missingId = R.id.img_file_icon
                val imgFileIcon = ViewFinder.findChildViewById(R.id.img_file_icon, view) as AppCompatImageView?
                if (imgFileIcon != null) {
                    missingId = R.id.txt_file_name
                    val txtFileName = ViewFinder.findChildViewById(R.id.txt_file_name, view) as MaterialTextView?
                    if (txtFileName != null) {
                        missingId = R.id.txt_file_size
                        val txtFileSize = ViewFinder.findChildViewById(R.id.txt_file_size, view) as MaterialTextView?
                        if (txtFileSize != null) {
                            missingId = R.id.view_inner_doc
                            val viewInnerDoc = ViewFinder.findChildViewById(R.id.view_inner_doc, view)
                            if (viewInnerDoc != null) {
                                // The last argument tells the shared binding which layout it wraps
                                return FileViewHolder(
                                    ActivityLogBinding(
                                        view as ConstraintLayout,
                                        btnAction,
                                        imgFileIcon,
                                        txtFileName,
                                        txtFileSize,
                                        viewInnerDoc,
                                        8
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // This is reached only when a lookup returned null; getResourceName turns the stored
            // id into a readable name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The folder layout is inflated for every view type other than the file layout.
        val view = LayoutInflaterHelper.inflate(parent, R.layout.documents_folder_item, parent, false)
        missingId = R.id.btn_action
        val btnAction = ViewFinder.findChildViewById(R.id.btn_action, view) as MaterialButton?
        if (btnAction != null) {
            missingId = R.id.img_folder_icon
            // The folder icon must be present, but it is not kept or passed to the binding.
            if (ViewFinder.findChildViewById(R.id.img_folder_icon, view) as AppCompatImageView? != null) {
                missingId = R.id.txt_folder_items
                val txtFolderItems = ViewFinder.findChildViewById(R.id.txt_folder_items, view) as MaterialTextView?
                if (txtFolderItems != null) {
                    missingId = R.id.txt_folder_name
                    val txtFolderName = ViewFinder.findChildViewById(R.id.txt_folder_name, view) as MaterialTextView?
                    if (txtFolderName != null) {
                        missingId = R.id.view_inner_doc
                        val viewInnerDoc = ViewFinder.findChildViewById(R.id.view_inner_doc, view)
                        if (viewInnerDoc != null) {
                            // Unlike file rows, folder holders also get an AdapterActionCallback
                            // that holds this adapter.
                            return FolderViewHolder(
                                ScreenBinding(
                                    view as ConstraintLayout,
                                    btnAction,
                                    txtFolderItems,
                                    txtFolderName,
                                    viewInnerDoc
                                ),
                                AdapterActionCallback(7, this)
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = EventDiffCallback<Document>(12)
    }
}
