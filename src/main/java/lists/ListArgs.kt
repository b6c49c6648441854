package lists

/** A plain pick list's state: the entries checked so far (the rows show them checked). */
data class ListArgs(val selectedItems: List<Any?> = emptyList())
