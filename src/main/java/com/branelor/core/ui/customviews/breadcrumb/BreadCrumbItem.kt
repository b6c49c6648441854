package com.branelor.core.ui.customviews.breadcrumb

/** One crumb of the trail: the folder (or level) [id] and the [title] shown. */
data class BreadCrumbItem(val id: String, val title: String)
