package results

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.DialogFragment

/**
 * The answer to a permission request. [kind] 9 is the recorder sheet's microphone request: without
 * the permission nothing can be recorded, so the sheet closes.
 */
class PermissionResultCallback(
    private val kind: Int,
    private val fragment: DialogFragment,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (kind == 9 && !granted) {
            fragment.dismiss()
        }
    }
}
