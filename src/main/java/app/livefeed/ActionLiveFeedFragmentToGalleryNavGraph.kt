/*
 * Builds the navigation action from the live feed screen to the gallery graph and packs an
 * optional image array and a start position into its arguments Bundle. equals, hashCode and
 * toString compare and print the array by content rather than by reference, so two directions with
 * equal images and position count as the same.
 */
package app.livefeed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

class ActionLiveFeedFragmentToGalleryNavGraph(
    public val images: kotlin.Array<kotlin.String>?,
    public val position: kotlin.Int
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_liveFeedFragment_to_gallery_nav_graph

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // A null images array is stored as a null entry under the "images" key, so the
            // receiver must cope with a missing array.
            result.putStringArray("images", this.images)
            result.putInt("position", this.position)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionLiveFeedFragmentToGalleryNavGraph) return false
        // The nullable contentEquals treats two null arrays as equal and a null array as unequal
        // to any non-null one.
        if (!images.contentEquals(other.images)) return false
        if (position != other.position) return false
        return true
    }

    override fun hashCode(): Int {
        // contentHashCode gives 0 for a null array, so a null images array with position 3 hashes
        // to 3.
        var result = images.contentHashCode()
        result = 31 * result + position
        return result
    }

    override fun toString(): String = "ActionLiveFeedFragmentToGalleryNavGraph(images=${images.contentToString()}" +
            ", position=$position)"
}
