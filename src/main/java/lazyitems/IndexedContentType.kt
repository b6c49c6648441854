package lazyitems

/**
 * The content type of a lazy list row given by its index: [contentType] applied to the item at that
 * index of [items] (what `LazyListScope.items(list, contentType = ...)` builds). [kind] only tells
 * the places that build one apart.
 */
class IndexedContentType(
    val kind: Int,
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
