package broadcastui

import androidx.lifecycle.ViewModelStore
import auth.GetAuthUserUseCase
import broadcastdomain.BroadcastInteractor
import connection.Connector
import interceptors.AuthInterceptor

/** Drives the broadcast (announcement) screens for the signed-in user. */
class BroadcastController(
    val viewModelStore: ViewModelStore,
    val connector: Connector,
    val interactor: BroadcastInteractor,
    val authInterceptor: AuthInterceptor,
    val getAuthUser: GetAuthUserUseCase,
)
