package Ed

/** Glide's centre-crop transformation, under the name the code uses. */
typealias v_2 = com.bumptech.glide.load.resource.bitmap.CenterCrop
