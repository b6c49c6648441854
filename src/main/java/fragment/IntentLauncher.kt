package fragment

import android.content.Intent

/** Starts an activity for a result that comes back to the callback it was registered with. */
typealias IntentLauncher = androidx.activity.result.ActivityResultLauncher<Intent>
