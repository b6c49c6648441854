package app.ui.helpers

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission

/**
 * A permission request whose answer, granted or not, goes to [callback] (through
 * [CallbackRouter] kind 0). Registered when built, so it must be built while its owner is created.
 */
class PermissionLauncher(caller: ActivityResultCaller, @JvmField val callback: (Boolean) -> Unit) {
    private val launcher = caller.registerForActivityResult(RequestPermission()) { CallbackRouter(0, this).onResult(it) }

    fun launch(permission: String) = launcher.launch(permission)
}
