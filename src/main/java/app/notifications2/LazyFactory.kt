package app.notifications2

import androidx.recyclerview.widget.RecyclerView
import databinding.EmailFormBinding

/** A message row of the notification center; taps go to [clickAction], the list's adapter. */
class LazyFactory(val clickAction: NotificationMessageAdapter, val binding: EmailFormBinding) :
    RecyclerView.ViewHolder(binding.root)
