package units

import app.util.AppUtils

object Dimensions {
    /** [dp] density-independent pixels in pixels of this screen. */
    @JvmStatic
    fun toPx(dp: Int): Int = AppUtils.dpToPx(dp)
}
