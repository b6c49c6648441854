package Ed

import com.bumptech.glide.load.resource.bitmap.CenterInside

/** Glide's centre-inside transformation, under the shrunk name the code uses. */
class j_2 : CenterInside()
