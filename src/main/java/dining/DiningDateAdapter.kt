package dining

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import app.ui.callbacks.UiActionLambda as ItemClickCallback
import com.branelor.bereaind.R
import assignments.list.EventDiffCallback
import inflation.LayoutInflaterHelper
import app.ui.binding.ScreenBinding
import app.schools.menu.MultiActionClickListener
import diningmodels.DiningMenuUI as DiningMenu
import views.ViewFinder

/**
 * Paged strip of dates where only the selected menu shows its month and vertical line and uses the
 * larger H4 day text.
 */
class DiningDateAdapter(
    val viewModel: DiningViewModel,
) : PagingDataAdapter<DiningMenu, DiningDateViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: DiningDateViewHolder, position: Int) {
        // Paging placeholders arrive as null and are left as they are.
        val currentItem = getItem(position) ?: return

        // Reads the selection's current value once per bind, so rows reflect a new selection only
        // when they are rebound.
        val selectedItem = viewModel.selectedMenu.flow.value
        val onItemClicked = ItemClickCallback(24, this)

        holder.binding.apply {
            (root as ConstraintLayout).setOnClickListener(
                MultiActionClickListener(6, onItemClicked, currentItem)
            )

            // Selection is matched by id. With no selection, every row hides these views, and GONE
            // means they take no space.
            fourthView.visibility = if (selectedItem?.id == currentItem.id) View.VISIBLE else View.GONE
            (thirdView as TextView).apply {
                text = currentItem.month
                visibility = if (selectedItem?.id == currentItem.id) View.VISIBLE else View.GONE
            }

            (secondView as TextView).text = currentItem.dayOfWeek
            (firstView as TextView).apply {
                text = currentItem.dayOfMonth
                setTextAppearance(
                    if (selectedItem?.id == currentItem.id)
                        R.style.TextAppearance_Branelor_H4
                    else
                        R.style.TextAppearance_Branelor_Body1
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiningDateViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, R.layout.dining_list_item, parent, false)
        // missingId always names the view being looked up, so the exception reports the first
        // absent id in the order day of month, day of week, month, vertical line.
        var missingId = R.id.tv_dining_list_item_day_of_month
        val dayOfMonth = ViewFinder.findChildViewById(R.id.tv_dining_list_item_day_of_month, view) as TextView?
        if (dayOfMonth != null) {
            missingId = R.id.tv_dining_list_item_day_of_week
            val dayOfWeek = ViewFinder.findChildViewById(R.id.tv_dining_list_item_day_of_week, view) as TextView?
            if (dayOfWeek != null) {
                missingId = R.id.tv_dining_list_item_month
                val month = ViewFinder.findChildViewById(R.id.tv_dining_list_item_month, view) as TextView?
                if (month != null) {
                    missingId = R.id.view_dining_list_item_vertical_line
                    val verticalLine = ViewFinder.findChildViewById(R.id.view_dining_list_item_vertical_line, view)
                    if (verticalLine != null) {
                        val layout = view as ConstraintLayout
                        val itemBinding = ScreenBinding(layout, dayOfMonth, dayOfWeek, month, verticalLine, 7)

                        return DiningDateViewHolder(layout).apply {
                            binding = itemBinding
                        }
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        val DIFF_CALLBACK = EventDiffCallback<DiningMenu>(1)
    }
}
