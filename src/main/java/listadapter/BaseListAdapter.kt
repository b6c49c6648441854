package listadapter

/** The assignment list names the app's list adapter base so. */
typealias BaseListAdapter<T, VH> = paging.BaseListAdapter<T, VH>
