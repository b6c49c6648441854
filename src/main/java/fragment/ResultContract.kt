package fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts the given intent; its result says whether the app it started gave up on it (any result
 * but OK or cancelled), so the caller can offer the link to other apps. [kind] is the call site's
 * contract number (4: a document opened for viewing).
 */
class ResultContract(@JvmField val kind: Int) : ActivityResultContract<Intent, Boolean>() {

    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED
}
