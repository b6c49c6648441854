package sections

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import sectiontypes.SectionType

/** The current home section, from the first one selected on. */
class GetCurrentSectionUseCase(private val selection: CurrentSelection) {
    operator fun invoke(): Flow<SectionType> = selection.sectionType.filterNotNull()
}
