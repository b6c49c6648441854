package directory

import auth.GetAuthUserUseCase
import interceptors.AuthInterceptor
import kotlinx.coroutines.CoroutineScope
import preferences.SharedPreferencesManager
import session.SessionStore
import support.SupportModule

/** The school directory (staff and contacts), fetched from [api] for the signed-in user. */
class DirectoryRepository(
    val authInterceptor: AuthInterceptor,
    val api: DirectoryApi,
    val support: SupportModule,
    val scope: CoroutineScope,
    val session: SessionStore,
    val preferences: SharedPreferencesManager,
    val getAuthUser: GetAuthUserUseCase,
)
