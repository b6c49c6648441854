/*
 * Lists rewards in a non-paged RecyclerView list. onCreateViewHolder inflates the row layout,
 * finds the icon, name and value views and stores them in a GalleryBinding on the holder, and
 * onBindViewHolder styles them from each RewardItem. The item's selected flag drives all three
 * colors, with grey40 used for every view when it is false. Glide loads the icon into the image
 * view.
 */
package behavior.ui

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.branelor.bereaind.R
import com.bumptech.glide.Glide
import app.attachments.ui.DiffCallback
import inflation.LayoutInflaterHelper
import views.ViewFinder
import models.RewardItem
import app.ui.binding.GalleryBinding

class RedeemableRewardAdapter(diffCallback: DiffUtil.ItemCallback<RewardItem>) :
    ListAdapter<RewardItem, RedeemableRewardViewHolder>(diffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RedeemableRewardViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, R.layout.redeemable_reward_list_item, parent, false)
        // Tracks the id of the child view that is checked, for the error message
        var missingId = R.id.ivRewardIcon
        // missingId is advanced ahead of each lookup, so the exception below names the first view
        // the layout lacks.
        val ivRewardIcon = ViewFinder.findView(R.id.ivRewardIcon, view) as AppCompatImageView?
        if (ivRewardIcon != null) {
            missingId = R.id.tvRewardName
            val tvRewardName = ViewFinder.findView(R.id.tvRewardName, view) as AppCompatTextView?
            if (tvRewardName != null) {
                missingId = R.id.tvRewardValue
                val tvRewardValue = ViewFinder.findView(R.id.tvRewardValue, view) as AppCompatTextView?
                if (tvRewardValue != null) {
                    // The root must be a ConstraintLayout, because the cast throws otherwise.
                    return RedeemableRewardViewHolder(
                        GalleryBinding(view as ConstraintLayout, ivRewardIcon, tvRewardName, tvRewardValue, 10)
                    )
                }
            }
        }
        // Reached only after a failed lookup; the id is turned into its resource name for the
        // message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RedeemableRewardViewHolder, position: Int) {
        // ListAdapter's getItem is not nullable here, so unlike the paging adapters no early
        // return is needed.
        val item = getItem(position)
        with(holder.binding) {
            (firstView as AppCompatImageView).apply {
                // Tints the icon colorPrimary when selected and grey40 otherwise. The tint is set
                // on every bind, so a recycled row does not keep a previous item's color.
                setColorFilter(
                    ContextCompat.getColor(
                        context,
                        if (item.selected) R.color.colorPrimary else R.color.grey40
                    )
                )
                // circleCrop draws the image cropped to a circle, and the request targets this
                // view, so rebinding loads the new URL into it.
                Glide.with(context).load(item.iconUrl).circleCrop().into(this)
            }
            (secondView as AppCompatTextView).apply {
                text = item.name
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (item.selected) R.color.darkBlack else R.color.grey40
                    )
                )
            }
            (thirdView as AppCompatTextView).apply {
                // item.value serves both as the plural quantity and as the format argument; in
                // English, a value of 1 selects the singular form and 25 selects the plural form.
                text = resources.getQuantityString(R.plurals.reward_value_format, item.value, item.value)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (item.selected) R.color.grey50 else R.color.grey40
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Shared instance that callers can pass to the constructor.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<RewardItem> = DiffCallback(17)
    }
}
