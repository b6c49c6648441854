package attachments

import files.FileType

/** Which files can be sent in a chat: any kind the app knows except links and folders. */
object FileTypeResolver {
    fun isSupported(extension: String?): Boolean =
        FileType.resolve(extension).let { it != FileType.UNDEFINED && it != FileType.LINK && it != FileType.FOLDER }
}
