package events

import android.app.Activity
import android.app.Application
import android.os.Bundle
import lifecycle.AppProcessOwner

/**
 * Activity callbacks of [application] that drive the process lifecycle ([AppProcessOwner]) from
 * the activities' starts, resumes, pauses and stops. [kind] is the case number the decompiled
 * callback class was made with; the application registers case 2, the only one.
 */
class MessageFailedEvent(val kind: Int, val application: Application) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        AppProcessOwner.instance.activityStarted()
    }

    override fun onActivityResumed(activity: Activity) {
        AppProcessOwner.instance.activityResumed()
    }

    override fun onActivityPaused(activity: Activity) {
        AppProcessOwner.instance.activityPaused()
    }

    override fun onActivityStopped(activity: Activity) {
        AppProcessOwner.instance.activityStopped()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
