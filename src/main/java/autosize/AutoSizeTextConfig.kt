package autosize

import androidx.compose.ui.unit.TextUnit

/** Auto-sized text: each overflow shrinks the font by [fontSizeStep], never below [minFontSize]. */
data class AutoSizeTextConfig(val fontSizeStep: TextUnit, val minFontSize: TextUnit)
