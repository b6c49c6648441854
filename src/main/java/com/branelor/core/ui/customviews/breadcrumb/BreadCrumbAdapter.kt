package com.branelor.core.ui.customviews.breadcrumb

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The crumbs in a row: each title is followed by [separator] except the last, which is drawn in
 * [highlightColor] (a "#RRGGBB" text) when one is set; the others use [textColor]. A tap on a
 * row runs [onClick] on its holder.
 */
class BreadCrumbAdapter(
    private val onClick: BreadCrumbViewHolder.() -> Unit,
) : RecyclerView.Adapter<BreadCrumbViewHolder>() {
    var items: List<BreadCrumbItem>? = null
        private set
    var separator: String = "/"
    var highlightColor: String? = null
    var textColor: Int = Color.BLACK

    fun setItems(list: List<BreadCrumbItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreadCrumbViewHolder {
        val holder = BreadCrumbViewHolder(TextView(parent.context).apply { setPadding(8, 8, 8, 8) })
        holder.textView.setOnClickListener { holder.onClick() }
        return holder
    }

    override fun onBindViewHolder(holder: BreadCrumbViewHolder, position: Int) {
        val item = items?.get(position) ?: return
        val isLast = position == itemCount - 1
        holder.textView.text = if (isLast) item.title else "${item.title} $separator"
        val highlight = highlightColor
        holder.textView.setTextColor(
            if (isLast && highlight != null) Color.parseColor(highlight) else textColor,
        )
    }
}
