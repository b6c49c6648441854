package collect

/**
 * A read-only map kept in one array of alternating keys and values (key 0, value 0, key 1, ...).
 * Lookups scan the pairs, which suits the few entries it is built for.
 */
class ArrayBackedMap private constructor(
    private val keysAndValues: Array<Any?>,
    override val size: Int,
) : AbstractMap<Any?, Any?>() {

    override val entries: Set<Map.Entry<Any?, Any?>>
        get() = (0 until size).mapTo(LinkedHashSet()) { index ->
            java.util.AbstractMap.SimpleImmutableEntry(keysAndValues[2 * index], keysAndValues[2 * index + 1])
        }

    override fun get(key: Any?): Any? {
        for (index in 0 until size) {
            if (keysAndValues[2 * index] == key) {
                return keysAndValues[2 * index + 1]
            }
        }
        return null
    }

    override fun containsKey(key: Any?): Boolean = (0 until size).any { keysAndValues[2 * it] == key }

    companion object {
        /**
         * A map of the first [size] pairs of [keysAndValues], which must hold at least 2 * [size]
         * slots. A key given twice is refused. [builder] is the map builder the generated code
         * may pass along; it is not needed to build the map and is ignored.
         */
        @JvmStatic
        fun create(size: Int, keysAndValues: Array<Any?>, builder: Any?): Map<Any?, Any?> {
            require(keysAndValues.size >= 2 * size) {
                "need ${2 * size} slots for $size entries, got ${keysAndValues.size}"
            }
            val keys = HashSet<Any?>()
            for (index in 0 until size) {
                val key = keysAndValues[2 * index]
                require(keys.add(key)) { "Multiple entries with same key: $key" }
            }
            return ArrayBackedMap(keysAndValues, size)
        }
    }
}
