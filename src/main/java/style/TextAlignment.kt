package style

/** Text alignment codes: 1 left, 2 right, 3 centre, 4 justify, 5 start, 6 end. */
data class TextAlignment(val value: Int)
