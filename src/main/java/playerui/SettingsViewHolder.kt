package playerui

import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.ui.PlayerControlView

/**
 * A row of a player's settings popup: row 0 opens the playback speeds, row 1 the audio tracks
 * (in the same popup, under [settingsButton]), any other row closes the popup. media3 keeps the
 * popup and its lists private in [PlayerControlView], so the row is handed them.
 */
class SettingsViewHolder(
    itemView: View,
    val playerControlView: PlayerControlView,
    val settingsWindow: PopupWindow,
    /** The popup's list, whose adapter is swapped for the chosen sub-list. */
    private val settingsList: RecyclerView,
    val settingsButton: View,
    val playbackSpeedAdapter: RecyclerView.Adapter<*>,
    val audioTrackSelectionAdapter: RecyclerView.Adapter<*>,
) : RecyclerView.ViewHolder(itemView) {
    fun bindingPosition(): Int = bindingAdapterPosition

    /** Shows [adapter]'s list in the popup, dropped down from [anchor]. */
    fun displaySettingsWindow(adapter: RecyclerView.Adapter<*>, anchor: View) {
        settingsList.adapter = adapter
        settingsWindow.dismiss()
        settingsWindow.showAsDropDown(anchor)
    }
}
