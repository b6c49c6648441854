package i0

import androidx.compose.ui.Alignment

object b_2 {
    /** A box's content in the top start corner. */
    @JvmField
    val A: Alignment = Alignment.TopStart

    /** A column's children at its start edge. */
    @JvmField
    val M: Alignment.Horizontal = Alignment.Start
}
