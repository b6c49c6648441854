package J

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object g_2 {
    /** A rectangle whose corners are rounded by [radiusDp] dp. */
    @JvmStatic
    fun a(radiusDp: Int): Shape = RoundedCornerShape(radiusDp.dp)
}
