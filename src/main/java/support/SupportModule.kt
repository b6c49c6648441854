package support

/** A merged helper class; [kind] selects which of the merged helpers an instance is. */
class SupportModule(val kind: Int)
