package app.documents

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.results.ErrorResult
import app.ui.helpers.showMessage
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import sharing.ShareError
import sharing.ShareHelper

/**
 * Asks for a runtime permission on behalf of [owner]; built as a field of the fragment, since the
 * request launcher must be registered before the fragment is created.
 */
class PermissionsManager(private val owner: Fragment) {
    private var onGranted: () -> Unit = {}
    private var onDenied: () -> Unit = {}

    private val launcher = owner.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onGranted() else onDenied()
    }

    /**
     * Runs [onGranted] when [permission] is granted (at once, or after asking); when the user
     * refused before, [onRationale] explains instead of asking; a refusal now runs [onDenied].
     */
    fun checkPermission(
        fragment: Fragment,
        permission: String,
        onGranted: () -> Unit,
        onRationale: () -> Unit,
        onDenied: () -> Unit,
    ) {
        when {
            ContextCompat.checkSelfPermission(fragment.requireContext(), permission) ==
                PackageManager.PERMISSION_GRANTED -> onGranted()
            fragment.shouldShowRequestPermissionRationale(permission) -> onRationale()
            else -> {
                this.onGranted = onGranted
                this.onDenied = onDenied
                launcher.launch(permission)
            }
        }
    }
}

/** Shares a document's link; a failure comes back as an [ErrorResult] with the message to show. */
class DocumentShareText(private val context: Context) {
    fun shareText(subject: String, text: String): Any =
        when (val result = ShareHelper(context).share(subject, text)) {
            is ShareError -> ErrorResult(result.error)
            else -> result
        }
}

/** Says why the download needs the storage permission. */
fun DocumentsBottomSheetDialog.showPermissionRationale() {
    binding.root.showMessage(R.string.storage_permission_rationale)
}
