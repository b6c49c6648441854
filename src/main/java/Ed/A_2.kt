package Ed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Glide's rounded-corners transformation (corner radius in pixels), under the name the code uses. */
class A_2(private val roundingRadius: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, roundingRadius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID)
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array())
    }

    override fun equals(other: Any?) = other is A_2 && other.roundingRadius == roundingRadius

    override fun hashCode() = ID.contentHashCode() * 31 + roundingRadius

    private companion object {
        val ID = "Ed.A_2".toByteArray()
    }
}
