package state

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The gallery's arguments: the image URLs and the one to open first. They arrive as the extras the
 * gallery actions write ("images", "position"); NavArgsLazy reads them through [fromBundle].
 */
data class GalleryState(val listOfImages: Array<String>?, val position: Int) : NavArgs {
    /** The image URLs, as the page counter reads them. */
    val images: Array<String>? get() = listOfImages

    override fun equals(other: Any?): Boolean =
        other is GalleryState && listOfImages.contentEquals(other.listOfImages) && position == other.position

    override fun hashCode(): Int = 31 * listOfImages.contentHashCode() + position

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryState {
            bundle.classLoader = GalleryState::class.java.classLoader
            if (!bundle.containsKey("images")) {
                throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("position")) {
                throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
            }
            return GalleryState(bundle.getStringArray("images"), bundle.getInt("position"))
        }
    }
}
