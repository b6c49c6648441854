package app.ui.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import app.settings.notifications.NotificationsDialogCallback

/**
 * Asks for the notification and location permissions on behalf of a screen. The launchers are
 * registered when this is built, so it must be built while its owner is being created (as a field).
 * CombinedFeedFragment adds it to its lifecycle as an observer; it reacts to no lifecycle event.
 */
class PermissionRequester(
    fragment: ActivityResultCaller,
    onNotificationsGranted: () -> Unit,
    onLocationGranted: () -> Unit,
) : LifecycleObserver {
    private val notificationsLauncher =
        fragment.registerForActivityResult(RequestPermission()) { granted ->
            if (granted) onNotificationsGranted()
        }

    private val locationLauncher =
        fragment.registerForActivityResult(RequestPermission()) { granted ->
            if (granted) onLocationGranted()
        }

    /**
     * The notification settings' form: a grant reaches [onNotificationsResult] as true; a denial
     * calls nothing, as the form has nothing to do on one.
     */
    constructor(fragment: ActivityResultCaller, onNotificationsResult: NotificationsDialogCallback, onLocationResult: NotificationsDialogCallback) :
        this(fragment, { -> onNotificationsResult(true) }, { -> onLocationResult(true) })

    /** Asks for the notification permission when Android needs it (13 and later) and it is not granted. */
    fun requestNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationsLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * The login screen is where a new user first lands, so the notification permission is asked
     * there, once it is needed (Android 13 and later) and not yet granted.
     */
    fun onLoginOpened(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            notificationsLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
