package format

/** Small string-building helpers. */
object FormatUtils {
    /** [prefix] followed by [value], e.g. concatInt(7, "Id: ") is "Id: 7". */
    @JvmStatic
    fun concatInt(value: Int, prefix: String): String = prefix + value

    /** Appends every part to [builder] in order and returns it. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: String): StringBuilder {
        parts.forEach { builder.append(it) }
        return builder
    }
}
