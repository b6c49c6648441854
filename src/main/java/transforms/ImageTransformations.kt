package transforms

// The assignment rows reach Glide's bitmap transformations under these names.

typealias CenterCropTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Rounds the image's corners by the given radius in pixels. */
typealias CornerRadiusTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
