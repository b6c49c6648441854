/*
 * Reports an activity result with a short toast chosen by its result code. The checks are separate
 * ifs, but the codes are distinct, so at most one toast shows.
 */
package app.main.ui

import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R

class UpdateDownloadListener(
    val activity: MainActivity,
) : ActivityResultCallback<ActivityResult> {
	override fun onActivityResult(result: ActivityResult) {
		result.let {
			it.let {
				    // -1 is Activity.RESULT_OK, reported as the download having started.
				    if (it.resultCode == -1) {
                        Toast.makeText(
                            activity.applicationContext,
                            R.string.update_download_started, Toast.LENGTH_SHORT
                        )
                            .show()
				    }
                    // 0 is Activity.RESULT_CANCELED, reported as a failure.
                    if (it.resultCode == 0) {
                        Toast.makeText(
                            activity.applicationContext,
                            R.string.update_download_failed, Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    // 1 equals Activity.RESULT_FIRST_USER and gets the same failure toast; any
                    // other result code shows no toast at all.
                    if (it.resultCode == 1) {
                        Toast.makeText(
                            activity.applicationContext,
                            R.string.update_download_failed, Toast.LENGTH_SHORT
                        )
                            .show()
                    }
            }
		}
	}

}
