package attachments

/** A file attached to a classroom record, found at [url]. */
open class Attachment(private val url: String) {
    fun fileUrl(): String = url
}
