package currentschool

import kotlinx.coroutines.flow.Flow
import sections.CurrentSelection

/** The current school's id, 0 while none is selected. */
class GetCurrentSchoolUseCase(private val selection: CurrentSelection) {
    operator fun invoke(): Flow<Long> = selection.schoolId
}
