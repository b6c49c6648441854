package app.main.ui

import android.view.View
import com.branelor.app.main.activity.MainActivity

/** Click actions of the main screen's prompts; 0 is "restart" once an update is downloaded. */
class MainActivityClickAction(
    private val activity: MainActivity,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            // Installing the downloaded update restarts the app.
            0 -> activity.appUpdateManager.completeUpdate()
        }
    }
}
