package app.main.ui

import com.branelor.app.main.activity.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import tasks.OnSuccessListener

/** Hands the result of an update check to MainActivityUpdateHandler with the same [type]. */
class MainActivityCallback(
    private val activity: MainActivity,
    private val type: Int,
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(result: AppUpdateInfo) {
        MainActivityUpdateHandler(activity, type)(result)
    }
}
