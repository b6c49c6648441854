// Stand-in for the analytics SDK's client configuration builder.
package client

/** Collects the endpoint names the configuration block adds; duplicates are allowed here. */
class ClientConfigBuilder {
    val entries = mutableListOf<String>()
}
