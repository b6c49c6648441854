package lists

/** A fresh read-only copy of [items], for a screen state that must not change under its holder. */
fun <T> toStateList(items: Collection<T>): List<T> = items.toList()
