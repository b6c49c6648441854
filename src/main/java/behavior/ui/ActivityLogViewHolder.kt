package behavior.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GalleryBinding

/** A row of the activity log: time, earned points and incentive title, in [binding]'s three views. */
class ActivityLogViewHolder(val binding: GalleryBinding) : RecyclerView.ViewHolder(binding.root)
