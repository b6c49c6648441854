package chatui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the members of [threadId] into [viewModel] (started on the view model's scope). */
class ThreadMembersLoader(
    private val viewModel: ThreadMembersViewModel,
    private val threadId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.load(threadId)
    }
}
