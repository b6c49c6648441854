package Ed

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Glide's centre-crop transformation, under the shrunk name the code uses. */
class h_2 : CenterCrop()
