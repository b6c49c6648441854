package idflows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * The documents screen's selected folder id, as a flow that leaves out the marker ids below -1
 * (-2 marks search results, which have no folder of their own). [kind] is the decompiled
 * lambda's number and changes nothing.
 */
class FolderIdFlow(
    private val source: StateFlow<Long>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect { if (it >= -1L) collector.emit(it) }
    }
}
