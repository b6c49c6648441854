package permissionprompts

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Decides how to ask for a runtime permission: a granted one runs [requestPermission]'s
 * onGranted; otherwise the screen explains why it needs it first, through onRationale when Android
 * suggests a rationale and onDenied when the user has refused it before (each gets the permission).
 */
object PermissionsManager {
    fun requestPermission(
        fragment: Fragment,
        permission: String,
        onRationale: (Any?) -> Unit,
        onGranted: () -> Unit,
        onDenied: (Any?) -> Unit,
    ) {
        when {
            ContextCompat.checkSelfPermission(fragment.requireContext(), permission) ==
                PackageManager.PERMISSION_GRANTED -> onGranted()
            fragment.shouldShowRequestPermissionRationale(permission) -> onRationale(permission)
            else -> onDenied(permission)
        }
    }
}
