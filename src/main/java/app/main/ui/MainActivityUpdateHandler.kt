/*
 * Callback invoked with one untyped value, handled according to type: it resumes or starts a
 * flexible in-app update through the activity's update manager, shows a snackbar, or navigates to
 * form details. Each branch casts the value to the type it expects, so a mismatched or null value
 * throws.
 */
package app.main.ui

import android.content.IntentSender
import android.widget.Toast
import app.logging.AppLogger
import app.ui.callbacks.ActionNavigateToFormDetails
import app.ui.helpers.showSnackbar
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import com.branelor.media.formsv2.details.models.FormV2UI
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class MainActivityUpdateHandler(
    val outerInstance: MainActivity,
    val type: Int
) : (Any?) -> Unit {
    companion object {
        /** Logs an update flow that ended without RESULT_OK, with the result's data (or null). */
        fun handle(data: String?) = AppLogger.log("Check Update: update flow failed: $data")
    }

    override fun invoke(it: Any?) {
        when(type) {
            // Resumes only an update already in progress that the app itself started; any other
            // availability does nothing.
            0 -> {
                outerInstance.run {
                    val appUpdateInfo = it as AppUpdateInfo
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            resultLauncher,
                            AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                        )
                    }
                }
            }
            // Starts a flexible update only when one is available and flexible updates are
            // allowed; otherwise it just logs.
            1 -> {
                outerInstance.run {
                    val appUpdateInfo = it as AppUpdateInfo
                    AppLogger.log("Check Update:" + appUpdateInfo.availableVersionCode() + appUpdateInfo.updateAvailability())
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                    ) {
                        try {
                            // Registered before the flow starts, so the listener is in place for
                            // the install progress that follows.
                            appUpdateManager.registerListener(installStateUpdatedListener)
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                updateDownloadListener.activity.resultLauncher,
                                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // A failure to send the update intent only shows a retry toast.
                            Toast.makeText(
                                applicationContext,
                                R.string.something_went_wrong_try_again, Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } else {
                        AppLogger.log("Check Update: No Update Available")
                    }
                }
            }
            2 -> {
                outerInstance.run { with(binding.root) {
                    // The value must be an Int, used as the snackbar's message.
                    showSnackbar(it as Int, true)
                } }
            }
            else -> {
                outerInstance.run {
                    // Every type other than 0 to 2 treats the value as a form and navigates to its
                    // details.
                    navController.navigate(
                        ActionNavigateToFormDetails(it as FormV2UI)
                    )
                }
            }
        }
    }
}
