package theme

import androidx.compose.ui.graphics.Color

/** Text colour of a control that can't be used yet (38% black, Material's disabled emphasis). */
val DisabledTextColor = Color(0x61000000)
