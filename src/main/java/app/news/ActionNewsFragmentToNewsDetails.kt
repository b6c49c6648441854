/*
 * Navigation action to the news details screen. It puts the chosen article into the bundle under
 * the key "newsArticle".
 */
package app.news

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.media.news.ui.model.NewsUI
import java.io.Serializable

data class ActionNewsFragmentToNewsDetails(val newsArticle: NewsUI) : NavDirections {
    override val actionId get() = R.id.action_newsFragment_to_newsDetailsFragment

    /**
     * The casts below run only after the matching type checks pass, so the warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments get() = Bundle().apply {
        // NewsUI is checked by reflection on every read, and Parcelable is preferred over
        // Serializable. If NewsUI implements neither, reading the arguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
            putParcelable("newsArticle", this@ActionNewsFragmentToNewsDetails.newsArticle as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
            putSerializable("newsArticle", this@ActionNewsFragmentToNewsDetails.newsArticle as Serializable)
        } else {
            throw UnsupportedOperationException(
                NewsUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
    }

    override fun toString() = "ActionNewsFragmentToNewsDetailsFragment(newsArticle=$newsArticle)"
}
