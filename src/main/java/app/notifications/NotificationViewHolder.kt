/*
 * Holds one notification row's binding; the binding's root is the row's view.
 */
package app.notifications

import androidx.recyclerview.widget.RecyclerView
import bindings.NotificationsListItemBinding

class NotificationViewHolder(val binding: NotificationsListItemBinding) : RecyclerView.ViewHolder(binding.root)
