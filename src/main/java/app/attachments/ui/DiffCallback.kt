package app.attachments.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Tells a list adapter which entries changed: an entry is the same, and unchanged, when it is equal
 * to the old one. [kind] numbers the list it serves (19 is the country code list); each adapter
 * names its entry type.
 */
class DiffCallback<T : Any>(kind: Int = 0) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
