package com.branelor.core.ui.customviews.breadcrumb

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One crumb's row; [itemCount] is the number of crumbs in the trail it belongs to. */
class BreadCrumbViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
    val itemCount: Int get() = bindingAdapter?.itemCount ?: 0

    fun bindingPosition(): Int = bindingAdapterPosition

    /** The BreadCrumbView holding this row: the row's RecyclerView sits directly in it. */
    val crumbView: android.view.View? get() = (itemView.parent as? android.view.View)?.parent as? android.view.View

    /** The crumb this row shows, or null before it is bound. */
    val item: BreadCrumbItem?
        get() = (bindingAdapter as? BreadCrumbAdapter)?.items?.getOrNull(bindingAdapterPosition)
}
