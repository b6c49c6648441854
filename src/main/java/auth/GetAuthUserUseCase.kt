package auth

import domain.DomainResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

/**
 * The signed-in user. Each [invoke] asks the platform again; [observe] replays the latest answer
 * (failures included; offline, the last user named stays) to every collector and then each new
 * one, in a later turn of the main thread than the call that fetched it (its caller carries on
 * first, as with a stored user).
 */
class GetAuthUserUseCase(private val api: UserApi) {
    private val latest = MutableStateFlow<DomainResult<AuthUser>?>(null)

    fun observe(): Flow<DomainResult<AuthUser>> = latest.filterNotNull().flowOn(Dispatchers.Main)

    suspend operator fun invoke(): DomainResult<AuthUser> {
        val result = resultOf { api.getUser() }
        // Offline (the platform can't be reached) the last user it named stays signed in.
        val offline = (result as? DomainResult.Error)?.cause is java.io.IOException
        if (!offline || latest.value !is DomainResult.Success) latest.value = result
        return latest.value!!
    }

    suspend fun createDevice(): DomainResult<Unit> = resultOf { api.createDevice() }

    private suspend fun <T> resultOf(call: suspend () -> T): DomainResult<T> =
        try {
            DomainResult.Success(call())
        } catch (e: retrofit2.HttpException) {
            DomainResult.Error(e)
        } catch (e: java.io.IOException) {
            DomainResult.Error(e)
        }
}
