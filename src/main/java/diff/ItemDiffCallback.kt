package diff

import androidx.recyclerview.widget.DiffUtil
import model.Notification

/** Diffs notifications: the same id is the same row; it changed when any field differs. */
class ItemDiffCallback(kind: Int) : DiffUtil.ItemCallback<Notification>() {
    override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Notification, newItem: Notification): Boolean = oldItem == newItem
}
