package app.news

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.news.ui.model.NewsUI

/** The news details destination's argument: the post to show, under "newsArticle". */
data class NewsDetailsDialogFragmentArgs(val newsArticle: NewsUI) : NavArgs {
    companion object {
        /** Throws when the bundle holds no post, which every way to this destination supplies. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsDetailsDialogFragmentArgs {
            bundle.classLoader = NewsDetailsDialogFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val article = bundle.getSerializable("newsArticle") as NewsUI?
                ?: throw IllegalArgumentException("Argument \"newsArticle\" is missing and does not have an android:defaultValue")
            return NewsDetailsDialogFragmentArgs(article)
        }
    }
}
