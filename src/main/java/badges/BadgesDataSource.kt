package badges

import auth.GetAuthUserUseCase
import common.CommonMapper
import connection.Connector
import websocket.WebSocketFactory

/**
 * The badges service: queries go through [connector], live updates through [webSocketFactory],
 * both for the school app [appId] and the user [getAuthUser] gives.
 */
class BadgesDataSource(
    val connector: Connector,
    val appId: Int,
    val getAuthUser: GetAuthUserUseCase,
    val webSocketFactory: WebSocketFactory,
    val mapper: CommonMapper,
)
