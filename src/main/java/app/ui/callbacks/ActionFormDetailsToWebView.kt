/*
 * Describes the navigation action from the form details screen to a web view screen, passing a URL
 * and an optional title as string arguments.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R.id as IdRes

class ActionFormDetailsToWebView(
    public val url: String,
    public val title: String?,
) : NavDirections {
    public override val actionId: Int
        get() = IdRes.action_formV2DetailsFragment_to_webViewFragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this.url)
            // A null title is stored as a null entry, so the "title" key is always written.
            result.putString("title", this.title)
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ActionFormDetailsToWebView) {
            return false
        }

        if (this.url != other.url) {
            return false
        }

        if (this.title != other.title) {
            return false
        }

        return true
    }

    public override fun hashCode(): Int {
        var result = url.hashCode()
        // For a null title Kotlin's nullable hashCode gives 0, so such an action hashes to 31
        // times the url hash.
        result = 31 * result + title.hashCode()
        return result
    }

    public override fun toString(): String {
        return "ActionFormV2DetailsFragmentToWebViewFragment(url=${this.url}, title=" +
                "${this.title})"
    }
}
