package com.branelor.core.ui.customviews.breadcrumb

/** Told when a crumb other than the last is tapped. */
interface BreadCrumbListener {
    fun onItemClicked(holder: BreadCrumbViewHolder)
}
