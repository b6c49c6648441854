/*
 * Navigation action to the gallery. It carries a string array of images, which may be null, and
 * the index of the image to open.
 */
package app.news

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

data class ActionNewsDetailsToGallery(val images: Array<String>?, val position: Int) : NavDirections {
    override val actionId get() = R.id.action_newsDetailsFragment_to_Gallery

    override val arguments get() = Bundle().apply {
        putStringArray("images", images)
        putInt("position", position)
    }

    /**
     * contentToString prints the array's elements, or null, instead of the array's identity.
     */
    override fun toString() =
        "ActionNewsDetailsFragmentToGallery(images=${images.contentToString()}, position=$position)"
}
