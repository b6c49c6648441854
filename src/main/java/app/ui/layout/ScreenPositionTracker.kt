package app.ui.layout

import android.graphics.Rect

/**
 * Where an anchor view sits on screen, kept up to date by a kind-0 [LayoutChangeDispatcher]: its
 * x position on screen and the window's visible display frame.
 */
class ScreenPositionTracker {
    @JvmField
    var anchorScreenX = 0

    @JvmField
    val displayFrame = Rect()
}
