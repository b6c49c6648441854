package schools

import domain.DomainResult
import sections.CurrentSelection

/**
 * The school now selected, looked up among the schools the user follows; a school with an empty
 * name when it is not among them (or they can't be fetched).
 */
class GetCurrentSchoolUseCase(
    private val selection: CurrentSelection,
    private val getSchools: GetSchoolsUseCase,
) {
    suspend fun execute(): School {
        val id = selection.schoolId.value
        val schools = (getSchools() as? DomainResult.Success)?.data.orEmpty()
        return schools.firstOrNull { it.id == id } ?: School(id, "")
    }
}
