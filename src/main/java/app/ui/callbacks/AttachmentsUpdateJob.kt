package app.ui.callbacks

import formdetails.FormV2ViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Run after files were picked for the file question [questionId] (MultiActionFunction kind 2): the
 * question takes the files now cached for it, and the rows are bound again.
 */
class AttachmentsUpdateJob(
    private val viewModel: FormV2ViewModel,
    private val questionId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showCachedAttachments(questionId)
    }
}
