package p0

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object I_2 {
    /** A shape with square corners that fills its bounds. */
    @JvmField
    val a: Shape = RectangleShape
}
