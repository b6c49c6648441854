package app.schools.menu

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import schools.School

/** Makes [school] the selected school; runs in the schools menu view model's scope. */
class SchoolSelectionAction(
    private val viewModel: SchoolViewModel,
    private val school: School,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectSchool(school.id)
    }
}
