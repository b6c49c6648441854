package ud

/** Applies a bitmap transformation to every frame of an [i_2] (see there for why GIF). */
typealias j_2 = com.bumptech.glide.load.resource.gif.GifDrawableTransformation
