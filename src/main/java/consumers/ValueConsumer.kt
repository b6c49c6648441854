package consumers

/** AndroidX's consumer of one value (new intents, configuration changes, ...). */
typealias ValueConsumer = androidx.core.util.Consumer<Any?>
