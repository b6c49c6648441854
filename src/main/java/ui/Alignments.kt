package ui

import androidx.compose.ui.Alignment

object Alignments {
    /** Where a box puts its content: the top start corner. */
    @JvmField
    val CONTENT_ALIGNMENT: Alignment = Alignment.TopStart

    /** A message that stands alone is centred. */
    @JvmField
    val MESSAGE_ALIGNMENT: Alignment = Alignment.Center
}
