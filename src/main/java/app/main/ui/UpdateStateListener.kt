/*
 * Reacts to install state updates from the in-app update manager. While downloading, it shows the
 * progress bar. When the download finishes, it shows a restart snackbar and hides the bar. It also
 * unregisters the listener kept on the activity. The appUpdateManager must already exist by then,
 * because it is dereferenced with !!.
 */
package app.main.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class UpdateStateListener(
    private val activity: MainActivity
) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                // Byte counts are used directly as max and progress. For example, a total of
                // 2,000,000 bytes with 500,000 downloaded fills the bar a quarter of the way.
                activity.binding.progressUpdate.max = state.totalBytesToDownload().toInt()
                activity.binding.progressUpdate.progress = state.bytesDownloaded().toInt()
                activity.binding.progressUpdate.visibility = View.VISIBLE
            }

            InstallStatus.DOWNLOADED -> {
                val mainActivityView: View =
                    activity.findViewById(R.id.main_activity_view)
                // The snackbar is indefinite, so it stays until its restart action is used or it
                // is dismissed.
                Snackbar.make(
                    mainActivityView,
                    mainActivityView.resources.getText(R.string.update_downloaded_success),
                    Snackbar.LENGTH_INDEFINITE
                ).apply {
                    // Unregistering here stops further state updates from reaching this listener
                    // after the download completes.
                    activity.appUpdateManager!!.unregisterListener(activity.updateStateListener)
                    setAction(R.string.restart_app, MainActivityClickAction(activity, 0))
                    setActionTextColor(
                        ContextCompat.getColor(
                            activity.applicationContext,
                            R.color.colorSuccess
                        )
                    )
                    show()
                }
                activity.binding.progressUpdate.visibility = View.GONE
            }

            else -> activity.binding.progressUpdate.visibility = View.GONE
        }
    }
}
