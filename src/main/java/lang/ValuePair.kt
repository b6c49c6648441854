package lang

/** A key and its value, as handed to bundle builders; the shrunk name of Kotlin's Pair. */
typealias ValuePair<A, B> = Pair<A, B>
