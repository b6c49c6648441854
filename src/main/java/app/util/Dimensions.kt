package app.util

import android.content.res.Resources

/** [dp] density-independent pixels in pixels of this device's screen. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** This many density-independent pixels in pixels of this device's screen. */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = dpToPx(this)
