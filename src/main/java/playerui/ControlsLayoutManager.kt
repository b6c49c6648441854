package playerui

import android.animation.Animator
import androidx.media3.ui.PlayerControlView

/**
 * The overflow part of a player's controls: [overflowShowAnimator] slides the extra buttons in,
 * [overflowHideAnimator] out. media3 keeps its own layout manager private, so its animators are
 * handed in.
 */
class ControlsLayoutManager(
    private val playerControlView: PlayerControlView,
    val overflowShowAnimator: Animator,
    val overflowHideAnimator: Animator,
) {
    /** Starts the controls' hide timeout again: showing the (already shown) controls re-arms it. */
    fun resetHideTimer() {
        playerControlView.show()
    }
}
