package p0

import kotlin.math.roundToLong

object t_2 {
    /** Light grey, 0xFFCCCCCC (ARGB). */
    @JvmField
    val d: Long = 0xFFCCCCCCL

    /** [color] (ARGB) with its alpha replaced by [alpha] (0..1). */
    @JvmStatic
    fun b(color: Long, alpha: Float): Long = ((alpha * 255).roundToLong() shl 24) or (color and 0xFFFFFFL)
}
