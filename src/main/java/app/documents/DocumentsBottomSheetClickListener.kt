/*
 * Handles taps on the document bottom sheet's options, with type choosing the action: download,
 * open, share, show details, or copy the link. Most actions dismiss the dialog and then pass an
 * action built from the sheet's documentOptions to its documentClickListener; sharing and copying
 * leave the dialog open.
 */
package app.documents

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import actions.DownloadDocumentAction as DownloadDocument
import actions.OpenDocumentAction as OpenDocument
import actions.ShowDocumentDetailsAction as ShowDocumentDetails
import app.results.ErrorResult
import app.ui.helpers.showMessage
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog

class DocumentsBottomSheetClickListener(
    val outerInstance: DocumentsBottomSheetDialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Below API 30 the storage write permission is checked first: the first callback
                // dismisses and dispatches the download, the second shows the rationale, and the
                // third only dismisses. From API 30 on, the download is dispatched with no check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    outerInstance.permissionsManager.checkPermission(
                        outerInstance,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        {
                            outerInstance.dialog?.dismiss()
                            outerInstance.documentClickListener(
                                DownloadDocument(outerInstance.documentOptions)
                            )
                        },
                        { outerInstance.showPermissionRationale() },
                        { outerInstance.dialog?.dismiss() }
                    )
                } else {
                    outerInstance.dialog?.dismiss()
                    outerInstance.documentClickListener(
                        DownloadDocument(outerInstance.documentOptions)
                    )
                }
            }
            1 -> {
                outerInstance.dialog?.dismiss()
                outerInstance.documentClickListener(
                    OpenDocument(outerInstance.documentOptions)
                )
            }
            2 -> {
                // Only an ErrorResult is handled, by showing its message on the sheet's root view;
                // any other result is ignored and the dialog stays open.
                when (val result = outerInstance.shareTextManager.shareText("", outerInstance.documentOptions.downloadUrl)) {
                    is ErrorResult -> {
                        with(outerInstance.binding) {
                            root.showMessage(result.message)
                        }
                    }
                }
            }
            3 -> {
                outerInstance.dialog?.dismiss()
                outerInstance.documentClickListener(
                    ShowDocumentDetails(outerInstance.documentOptions)
                )
            }
            else -> {
                // Any type other than 0 to 3 lands here, copying the download URL to the clipboard
                // under the copy_link label and confirming with a short toast.
                val clipboard = outerInstance.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(outerInstance.requireContext().getString(R.string.copy_link), outerInstance.documentOptions.downloadUrl)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    outerInstance.requireContext(),
                    R.string.copy_link,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
