package flow

/** A state flow of any value, read through its current value. */
typealias StateFlowWrapper = kotlinx.coroutines.flow.StateFlow<*>
