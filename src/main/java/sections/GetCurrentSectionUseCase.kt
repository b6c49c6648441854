package sections

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sectiontypes.SectionType

/** The current home section: the notifications section until another is selected. */
class GetCurrentSectionUseCase(private val selection: CurrentSelection) {
    operator fun invoke(): Flow<SectionType> = selection.sectionType.map { it ?: SectionType.NOTIFICATIONS }
}
