/*
 * Navigation directions that carry one NewsUI argument to the news details destination. actionId
 * is fixed, and each read of arguments builds a new Bundle that stores the article under
 * "newsArticle".
 */
package app.home.feed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.media.news.ui.model.NewsUI
import java.io.Serializable

class HomeFragmentToNewsDetailsAction(
    public val newsArticle: NewsUI,
) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_newsDetailsFragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            // The class check runs on every read. If NewsUI implements neither Parcelable nor
            // Serializable, reading arguments throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
                result.putParcelable("newsArticle", this.newsArticle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
                result.putSerializable("newsArticle", this.newsArticle as Serializable)
            } else {
                throw UnsupportedOperationException("${NewsUI::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    /**
     * Equality and hashCode use only newsArticle, since actionId is the same for every instance.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeFragmentToNewsDetailsAction) return false

        if (newsArticle != other.newsArticle) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = newsArticle.hashCode()
        return result
    }

    public override fun toString(): String =
        "ActionHomeFragmentToNewsDetailsFragment(newsArticle=$newsArticle)"
}
