package schools

import domain.DomainResult

/** The schools the user follows, in the platform's order. */
class GetSchoolsUseCase(private val api: SchoolsApi) {
    suspend operator fun invoke(): DomainResult<List<School>> =
        try {
            DomainResult.Success(api.getSchools())
        } catch (e: retrofit2.HttpException) {
            DomainResult.Error(e)
        } catch (e: java.io.IOException) {
            DomainResult.Error(e)
        }
}
