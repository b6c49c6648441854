package flows

/** A stream of values of any type. */
typealias DataFlow = kotlinx.coroutines.flow.Flow<Any?>
