package material

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The app's text styles; [body] is used for running text. */
class AppTypography(@JvmField val body: TextStyle = TextStyle(fontSize = 14.sp))
