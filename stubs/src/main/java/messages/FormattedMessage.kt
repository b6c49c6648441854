// Stand-in for the monitoring SDK's message lambda that names an SDK instance already registered.
package messages

/** The tag is the merged-lambda index; 18 is the only one the app builds. */
class FormattedMessage(private val instanceName: String, private val tag: Int) : () -> String {
    override fun invoke(): String =
        "An SDK instance with name $instanceName has already been initialized."
}
