package chatui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Saves the recording's [path] in [viewModel] (started on the view model's scope). */
class AudioPathSaver(
    private val viewModel: AudioViewModel,
    private val path: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveAudioPath(path)
    }
}
