package cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Glide disk cache strategies under the names the image loaders use. */
object CachePolicy {
    /** Nothing is written to or read from the disk cache. */
    @JvmField
    val NO_CACHE: DiskCacheStrategy = DiskCacheStrategy.NONE
}
