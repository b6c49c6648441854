// Stand-in for the analytics SDK's client configuration.
package client

import android.content.Context

class ClientConfig(val context: Context, val endpoints: Set<String>)
