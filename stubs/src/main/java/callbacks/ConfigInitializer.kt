// Stand-in for the configuration block the app hands the analytics SDK's client builder.
package callbacks

import client.ClientConfigBuilder

/**
 * The tag is the merged-lambda index; 19 is the only one the app builds. The stand-in client has
 * no endpoints to configure, so the block adds none to the builder.
 */
class ConfigInitializer(private val tag: Int) : (ClientConfigBuilder) -> Unit {
    override fun invoke(builder: ClientConfigBuilder) {
    }
}
