package chatdi

/** A merged helper class; [kind] selects which of the merged helpers an instance is. */
class ChatModule(val kind: Int)
