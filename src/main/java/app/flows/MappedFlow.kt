package app.flows

import mainscreen.NotificationsViewModel
import network.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [upstream]'s values, each mapped by the main view model's mapping number [kind]. Kind 16 turns
 * a platform answer into its list, none when the call failed (so a picker opens empty rather than
 * not at all). The view model is the mappings' owner; kind 16 reads nothing of it.
 */
class MappedFlow(
    private val upstream: Flow<*>,
    viewModel: NotificationsViewModel,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value -> collector.emit(map(value)) }
    }

    private fun map(value: Any?): Any? = when (kind) {
        16 -> (value as ApiResult<*>).let { if (it is ApiResult.Success) it.data else emptyList<Any>() }
        else -> value
    }
}
