package transformations

/** Glide's center-crop bitmap transformation under the name the image adapters use. */
typealias CenterCropTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop
