package common

/** A merged mapper class; [kind] selects which of the merged mappers an instance is. */
class CommonMapper(val kind: Int = 0)
