// Stand-in for Google Play Core's in-app update service (com.google.android.play.core.appupdate),
// which can't be had here: it records each call and always reports that no update is available.
package com.google.android.play.core.appupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.UpdateAvailability
import tasks.Task

/** The update service of one application: every check answers "no update". */
class AppUpdateManager(val context: Context) {
    /** Every call made, by name, in order. */
    val calls = mutableListOf<String>()

    val listeners = mutableListOf<InstallStateUpdatedListener>()

    /** A fresh, already finished check on each read, as the real manager starts one per read. */
    val appUpdateInfo: Task<AppUpdateInfo>
        get() {
            calls += "appUpdateInfo"
            return Task.forResult(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, 0))
        }

    fun registerListener(listener: InstallStateUpdatedListener) {
        calls += "registerListener"
        listeners += listener
    }

    fun unregisterListener(listener: InstallStateUpdatedListener) {
        calls += "unregisterListener"
        listeners -= listener
    }

    /** Nothing is ever downloaded here, so there is nothing to install: this only records the call. */
    fun completeUpdate(): Task<Unit> {
        calls += "completeUpdate"
        return Task.forResult(Unit)
    }

    /** No update flow can start here, so this only records the call and answers false. */
    fun startUpdateFlowForResult(
        info: AppUpdateInfo,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        options: AppUpdateOptions,
    ): Boolean {
        calls += "startUpdateFlowForResult"
        return false
    }
}

/** What one update check found. */
class AppUpdateInfo(private val availability: Int, private val versionCode: Int) {
    fun updateAvailability(): Int = availability

    fun availableVersionCode(): Int = versionCode

    /** Only an available update allows any update type. */
    fun isUpdateTypeAllowed(type: Int): Boolean = availability == UpdateAvailability.UPDATE_AVAILABLE
}

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    companion object {
        @JvmStatic
        fun defaultOptions(appUpdateType: Int): AppUpdateOptions = AppUpdateOptions(appUpdateType)
    }
}

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager(context)
}
