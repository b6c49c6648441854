package common

/** A merged helper class; [kind] selects which of the merged helpers an instance is. */
class StreamScope(val kind: Int)
