package feed

import android.view.View
import androidx.fragment.app.Fragment
import com.branelor.bereaind.R

/** Run when a permission is granted; kind 0 hides the notification prompt of [fragment]'s feed. */
class FeedItemCallback(
    private val fragment: Fragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.view?.findViewById<View>(R.id.notification_permission)?.visibility = View.GONE
        }
    }
}
