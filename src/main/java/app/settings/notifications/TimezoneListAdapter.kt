/*
 * Binds each TimezoneItem to a checked text row and keeps one observer per holder on the view
 * model's selectedTimezones, tied to the view lifecycle owner. Rebinding a holder first removes
 * its old observer through rowObservers, so a recycled holder reacts only for its current
 * timezone. Clicks go to a MultiActionClickListener built with the holder and the timezone.
 */
package app.settings.notifications

import android.support.v4.media.session.b_2
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.MultiActionFunction
import callbacks.ObserverWrapper
import app.schools.menu.MultiActionClickListener
import com.branelor.bereaind.R
import app.attachments.ui.DiffCallback
import inflation.LayoutInflaterHelper
import itembinding.TimezoneListItemBinding
import timezones.TimezoneItem

/**
 * Renders timezone rows and keeps their checked state in sync with the selection.
 */
class TimezoneListAdapter(
    val viewModel: TimezoneListViewModel,
    val viewLifecycleOwner: LifecycleOwner
) : ListAdapter<TimezoneItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Maps each bound holder to its current observer. An entry is replaced on each rebind and is
     * not cleared anywhere else.
     */
    private val rowObservers = HashMap<TimezoneItemHolder, ObserverWrapper>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflaterHelper.inflate(parent, R.layout.timezone_list_item, parent, false)
        // A null inflation result throws with the message "rootView" before it can reach the cast
        // below.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val checkedTextView = view as AppCompatCheckedTextView
        // The root view is passed twice because it is both the row's root and its checked text
        // view.
        val binding = TimezoneListItemBinding(checkedTextView, checkedTextView, 2)
        return TimezoneItemHolder(this, binding, viewModel)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        if (holder is TimezoneItemHolder) {
            val timezone = item!!
            val checkedTextView = holder.binding.checkedText
            checkedTextView.text = timezone.name
            val holderViewModel = holder.viewModel
            val selected = holderViewModel.selectedTimezones.value as List<*>?
            checkedTextView.isChecked = b_2.E(selected?.contains(timezone))
            checkedTextView.setOnClickListener(
                MultiActionClickListener(12, holder, timezone)
            )
            rowObservers.remove(holder)?.let { holderViewModel.selectedTimezones.removeObserver(it) }
            val rowObserver = ObserverWrapper(MultiActionFunction(26, holder, timezone), 0.toByte(), false)
            rowObservers[holder] = rowObserver
            holderViewModel.selectedTimezones.observe(
                holder.adapter.viewLifecycleOwner,
                rowObserver
            )
        }
    }

    companion object {

        val DIFF_CALLBACK = DiffCallback<TimezoneItem>(8)
    }
}
