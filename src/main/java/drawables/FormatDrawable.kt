package drawables

// The assignment rows reach Glide's animated-image classes under these names.

typealias FormatDrawable = com.bumptech.glide.load.resource.gif.GifDrawable

typealias FormatDrawableTransformation = com.bumptech.glide.load.resource.gif.GifDrawableTransformation
