package usecases

import app.domain.DomainError
import app.domain.DomainOutcome
import app.domain.DomainSuccess
import com.branelor.core.ui.models.IdName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads one list from the platform (the user's schools, or their notification groups) with
 * [load]; a failed call is a [DomainError].
 */
class ListUseCase(private val load: suspend () -> List<IdName>) {
    suspend fun execute(): DomainOutcome<List<IdName>> =
        try {
            DomainSuccess(load())
        } catch (e: retrofit2.HttpException) {
            DomainError(e)
        } catch (e: java.io.IOException) {
            DomainError(e)
        }

    fun schoolsFlow(): Flow<List<IdName>> = flow { emit(load()) }

    fun groupsFlow(): Flow<List<IdName>> = flow { emit(load()) }
}

/** A school as an entry of such a list. */
data class SchoolEntry(override val id: Long, override val name: String) : IdName()
