package documentsui

/** The documents screen's breadcrumb listener, under the name the crumb click handler casts to. */
typealias DocumentsBreadCrumbListener = t8.BreadCrumbTabListener
