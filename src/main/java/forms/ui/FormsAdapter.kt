/*
 * Renders FormItemUI rows for a paged list. onCreateViewHolder inflates the row layout, looks up
 * its four required children and wraps them in an ActivityLogBinding held by a ConsumerLambda.
 * onBindViewHolder casts each holder back to ConsumerLambda and fills the title, unseen status,
 * pending arrow and close date. Clicks on both the row and the arrow go to viewModel.handle. The
 * shared DIFF_CALLBACK is passed to the base adapter for item comparison.
 */
package forms.ui

import app.ui.forms.ActivityLogBinding
import viewholders.BaseViewHolder
import views.ViewFinder
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.attachments.ui.DiffCallback
import app.util.AppUtils
import com.branelor.bereaind.R
import com.branelor.forms.ui.models.FormItemUI
import paging.BaseListAdapter
import inflation.LayoutInflaterHelper

class FormsAdapter(
    val viewModel: AnalyticsEvent
) : BaseListAdapter<FormItemUI, BaseViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, R.layout.item_rooms_forms, parent, false)
        val layout = view as ConstraintLayout
        // Tracks the id of the view being looked up so a missing one can be reported
        var missingId = R.id.iv_item_form_arrow
        // missingId is advanced just before each lookup, so the error names the first absent view.
        // For example, if the arrow and date are found but the status view is missing, the message
        // names tv_item_form_status.
        val arrow = ViewFinder.findChildViewById(R.id.iv_item_form_arrow, view) as AppCompatImageView?
        if (arrow != null) {
            missingId = R.id.tv_item_form_date
            val date = ViewFinder.findChildViewById(R.id.tv_item_form_date, view) as AppCompatTextView?
            if (date != null) {
                missingId = R.id.tv_item_form_status
                val status = ViewFinder.findChildViewById(R.id.tv_item_form_status, view) as AppCompatTextView?
                if (status != null) {
                    missingId = R.id.tv_item_form_title
                    val title = ViewFinder.findChildViewById(R.id.tv_item_form_title, view) as AppCompatTextView?
                    if (title != null) {
                        val binding = ActivityLogBinding(layout, layout, arrow, date, status, title, 6)
                        return ConsumerLambda(this, binding)
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null, because every successful path
        // has already returned.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast only succeeds for holders made by onCreateViewHolder; any other holder type
        // throws ClassCastException.
        val viewHolder = holder as ConsumerLambda
        // A null item, such as a paging placeholder, skips binding, so the holder keeps whatever
        // an earlier bind left in its views.
        getItem(position)?.let { item ->
            val context = viewHolder.itemView.context
            val colorGrey50 = context.getColor(com.branelor.bereaind.R.color.grey50)
            val itemClickListener = View.OnClickListener {
                viewModel.handle(item, it)
            }
            viewHolder.binding.run {
                title.text = item.attributes.name
                // The unseen marker shows only while seenAt is an empty string.
                status.isVisible = item.seenAt.isEmpty()
                // "PENDING".lowercase() is "pending", so the arrow shows only for an exact
                // lowercase "pending" status. An uppercase "PENDING" value would hide it.
                arrow.isVisible = item.responseStatus == "PENDING".lowercase()

                val closeDate = item.attributes.closeDate
                // A close date that formats as "Unknown" is skipped, and the date view is cleared
                // and set to grey50.
                if (closeDate != null && AppUtils.formatDateString(closeDate) != "Unknown") {
                    val dueDateText = context.getString(
                        R.string.forms_close_date,
                        AppUtils.formatDateOrUnknown(closeDate, false),
                        AppUtils.formatLocalDate(closeDate)
                    )
                    date.text = dueDateText

                    // Pending forms get primaryRed and all others get grey50. The also block
                    // applies the same colour to the compound drawable tint, so the icon matches
                    // the text.
                    date.setTextColor(
                        when (item.responseStatus == "PENDING".lowercase()) {
                            true -> context.getColor(com.branelor.bereaind.R.color.primaryRed)
                            false -> colorGrey50
                        }.also { date.compoundDrawableTintList = ColorStateList.valueOf(it) }
                    )
                } else {
                    date.text = ""
                    date.setTextColor(colorGrey50)
                    date.compoundDrawableTintList = ColorStateList.valueOf(colorGrey50)
                }

                // Row and arrow share one listener, and handle receives the clicked view, which
                // lets it tell the two targets apart.
                root.setOnClickListener(itemClickListener)
                arrow.setOnClickListener(itemClickListener)
            }
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = DiffCallback<FormItemUI>(22)
    }
}
