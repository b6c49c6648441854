package P

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The theme's text styles: [b] a title's, [e] a body's. */
class A2_2(
    @JvmField val b: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
    @JvmField val e: TextStyle = TextStyle(fontSize = 16.sp),
)
