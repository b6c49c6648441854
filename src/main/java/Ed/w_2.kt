package Ed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds only the two top corners of an image (radii in pixels), as a sheet's cover image is.
 * (Glide's GranularRoundedCorners is final, hence this small transformation of the same kind.)
 */
class w_2(private val topLeft: Float, private val topRight: Float) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, 0f, 0f)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("Ed.w_2($topLeft,$topRight)".toByteArray())
    }

    override fun equals(other: Any?) = other is w_2 && other.topLeft == topLeft && other.topRight == topRight

    override fun hashCode() = 31 * topLeft.hashCode() + topRight.hashCode()
}
