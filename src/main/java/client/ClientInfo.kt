package client

import android.content.Context

/**
 * Who the app is to the platform: the application [context], the request [timeoutMillis], the
 * platform's [appId] for this school's app and the app [version].
 */
class ClientInfo(val context: Context, val timeoutMillis: Long, val appId: Int, val version: String)
