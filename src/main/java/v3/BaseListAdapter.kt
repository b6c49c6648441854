package v3

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import viewholders.BaseViewHolder

/**
 * A list adapter of [T] rows fed whole lists through submitList. Its rows and the click code
 * around it read items and the list through the public [getItem] and [currentList].
 */
abstract class BaseListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, BaseViewHolder>(diffCallback) {

    public override fun getItem(position: Int): T = super.getItem(position)

    fun currentList(): List<T> = currentList
}
