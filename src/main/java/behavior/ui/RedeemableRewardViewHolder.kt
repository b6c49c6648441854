package behavior.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GalleryBinding

/** A row of the redeemable rewards: icon, name and value, in [binding]'s three views. */
class RedeemableRewardViewHolder(val binding: GalleryBinding) : RecyclerView.ViewHolder(binding.root)
