package lang

/** How a lazy value guards its first computation; the shrunk name of Kotlin's own mode. */
typealias LazyMode = LazyThreadSafetyMode
