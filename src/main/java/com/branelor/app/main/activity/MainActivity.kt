/*
 * Hosts the app's Compose screen and groups destination IDs into home, secondary and notification
 * tab lists, which are joined into one combined list. On every resume it requests app update info
 * and passes the result to MainActivityUpdateHandler on the main thread. It then asks the
 * notifications view model to sync its subscription. An intent-sender result that does not come
 * back OK goes to the handler's handle function, while an OK result through onActivityResult
 * resets the main view model's state. The back lambda pops the navigation stack until only the
 * root remains, then sends the task to the background.
 */
package com.branelor.app.main.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.activity.viewModels
import appupdate.AppUpdateManager
import appupdate.FileIconBinder
import app.ui.binding.FooterBinding
import com.branelor.bereaind.R
import config.AppConfig
import app.ui.helpers.PermissionRequester
import app.ui.helpers.ThreadDetailsViewModel
import mainscreen.ActivityContent
import app.main.ui.MainActivityUpdateHandler
import mainscreen.NotificationsViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import tasks.TaskExecutors

class MainActivity : Hilt_MainActivity() {
    companion object {
        /**
         * Home destinations come first in allTabIds, followed by the secondary and notification
         * lists below.
         */
        val homeTabIds = listOf(
            R.id.homeFragment,
            R.id.combinedFeedFragment,
            R.id.liveFeedFragment,
            R.id.newsFragment,
            R.id.eventsFragment,
            R.id.athleticsFragment,
            R.id.staffFragment,
            R.id.diningFragment,
            R.id.formsV2Fragment,
            R.id.formsFragment,
            R.id.notificationsFragment,
            R.id.pagesFragment,
            R.id.documentsFragment
        )
        val secondaryTabIds = listOf(
            R.id.loginFragment,
            R.id.classworkListFragment,
            R.id.messagesFragment,
            R.id.streams_fragment,
            R.id.materialsFragment,
            R.id.classInfoFragment,
            R.id.behaviorFragment,
            R.id.roomsFormsFragment
        )
        val notificationTabIds = listOf(
            R.id.messagesNotificationCenterFragment,
            R.id.announcementNotificationCenterFragment
        )
        /**
         * Joining with + keeps each list's order and keeps any duplicate IDs, so an ID in two
         * lists appears twice.
         */
        val allTabIds = homeTabIds + secondaryTabIds + notificationTabIds
    }

    val sessionViewModel: ThreadDetailsViewModel by viewModels()
    val mainViewModel: NotificationsViewModel by viewModels()
    /** The main navigation: the bottom bar's tabs and what a push launch opens. */
    val navigationViewModel: navigation.NotificationsViewModel by viewModels()
    /**
     * Reading any of these lateinit fields before assignment throws; in this class only
     * appUpdateManager is assigned, in onResume.
     */
    lateinit var footerBinding: FooterBinding
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * The back lambda reads navController, so it must be assigned before a back press reaches that
     * lambda.
     */
    lateinit var navController: NavHostController
    lateinit var appConfig: AppConfig
    val startDestinationIds = listOf(
        R.id.loginFragment,
        R.id.emptyFragment
    )
    /**
     * Only results other than RESULT_OK are forwarded; dataString is null when the result carries
     * no intent or no data URI.
     */
    val resultLauncher = registerForActivityResult(StartIntentSenderForResult()) { result ->
        if (result.resultCode != RESULT_OK) {
            MainActivityUpdateHandler.handle(result.data?.dataString)
        }
    }

    val activityResultCallback = ActivityResultCallback<ActivityResult> { }

    val backStackCallback =
        NavController.OnDestinationChangedListener { _, _, _ -> }

    val navigationListener = PermissionRequester(this, {}, {})

    // Leaves the app in the background once there is nothing left to pop.
    val onBackPressedCallback: OnBackPressedCallback.() -> Unit = {
        if (navController.previousBackStackEntry == null || !navController.popBackStack()) {
            // The root destination stays on the stack; the task then moves to the background
            // instead of the activity finishing.
            moveTaskToBack(true)
        }
    }

    /**
     * requestCode is not checked, so an OK result from any legacy request resets the main view
     * model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            mainViewModel.resetState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ActivityContent(activity = this@MainActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check creates the manager once per activity instance; later resumes
        // reuse it.
        if (!::appUpdateManager.isInitialized) {
            appUpdateManager = FileIconBinder.create(applicationContext)
        }
        // A new update-info request starts on each resume; only success is handled here, so a
        // failed request produces no callback.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { info ->
            MainActivityUpdateHandler(this, 0)(info)
        }
        // This call does not wait for the update info, because the success listener above runs
        // later.
        mainViewModel.syncSubscriptionIfNeeded()
    }
}
