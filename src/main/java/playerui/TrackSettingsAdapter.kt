package playerui

import android.widget.PopupWindow
import androidx.media3.ui.PlayerControlView

/**
 * A track list of a player's settings popup (audio tracks or subtitles). media3 keeps its own
 * settings popup and the settings rows' sub-texts private in [PlayerControlView], so the list is
 * handed the popup it is shown in ([settingsWindow]) and the settings rows' sub-texts
 * ([subTexts], one per row: 0 speed, 1 audio track) that a choice updates.
 */
class TrackSettingsAdapter(
    val playerControlView: PlayerControlView,
    val settingsWindow: PopupWindow,
    val subTexts: Array<String>,
)
