package recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list adapter of [BaseViewHolder] rows fed whole lists through submitList; [diffCallback]
 * tells which rows changed.
 */
abstract class BaseListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, BaseViewHolder>(diffCallback) {

    /** Shows [items] in place of the current list. */
    fun updateDataSet(items: List<T>) {
        submitList(items)
    }
}
