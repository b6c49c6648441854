package extensions

/** True when the list holds exactly one element. */
fun <T> List<T>.isSingle(): Boolean = size == 1
