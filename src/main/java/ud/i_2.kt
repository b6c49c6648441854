package ud

/**
 * The animated image drawable the attachment carousel registers an optional transformation for.
 * The original names the WebP integration's drawable, which is not on this build's class path;
 * Glide's own animated drawable (GIF) takes its place, so animated attachments keep the rounded
 * corners too.
 */
typealias i_2 = com.bumptech.glide.load.resource.gif.GifDrawable
