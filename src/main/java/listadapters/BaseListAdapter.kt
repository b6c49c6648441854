package listadapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/** A list adapter whose rows are [BaseViewHolder]s over entries of any type. */
abstract class BaseListAdapter(diffCallback: DiffUtil.ItemCallback<Any>) : ListAdapter<Any, BaseViewHolder>(diffCallback)

typealias BaseViewHolder = viewholders.BaseViewHolder
