package v3

import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A paged list adapter whose rows are built in [k] and bound in [i] (the short names some adapters
 * override); [t] is the item at a position, null while it is still loading.
 */
abstract class d1_2<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, VH>(diffCallback) {

    open fun i(holder: VH, position: Int) {}

    open fun k(parent: ViewGroup, viewType: Int): VH =
        throw UnsupportedOperationException("The adapter builds its rows in onCreateViewHolder")

    fun t(position: Int): T? = getItem(position)

    /** Shows a whole list as one page, for screens that load their rows at once. */
    fun submitList(list: List<T>) = submitData(ProcessLifecycleOwner.get().lifecycle, PagingData.from(list))

    override fun onBindViewHolder(holder: VH, position: Int) = i(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = k(parent, viewType)
}
