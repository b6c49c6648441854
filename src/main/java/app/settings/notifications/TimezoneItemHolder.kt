package app.settings.notifications

import androidx.recyclerview.widget.RecyclerView
import itembinding.TimezoneListItemBinding

/** A time zone row; it keeps its adapter and the list's view model for its click and observer. */
class TimezoneItemHolder(
    val adapter: TimezoneListAdapter,
    val binding: TimezoneListItemBinding,
    val viewModel: TimezoneListViewModel,
) : RecyclerView.ViewHolder(binding.root)
