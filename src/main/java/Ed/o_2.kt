package Ed

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/** Glide's downsample strategies, under the shrunk names the code uses. */
object o_2 {
    @JvmField
    val c: DownsampleStrategy = DownsampleStrategy.CENTER_INSIDE

    @JvmField
    val d: DownsampleStrategy = DownsampleStrategy.CENTER_OUTSIDE
}
