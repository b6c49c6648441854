package files

/**
 * The kinds of file the screens tell apart, each known by its MIME types and file extensions.
 * [resolve] gives the kind of a MIME type (or extension); UNDEFINED is any other file.
 */
enum class FileType(private val mimeTypes: List<String>, private val extensions: List<String>) {
    UNDEFINED(emptyList(), emptyList()),
    IMAGE(listOf("image/"), listOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")),
    VIDEO(listOf("video/"), listOf("mp4", "mov", "avi", "mkv", "webm", "3gp")),
    AUDIO(listOf("audio/"), listOf("mp3", "wav", "m4a", "aac", "ogg")),
    PDF(listOf("application/pdf"), listOf("pdf")),
    DOC(
        listOf("application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml", "text/plain"),
        listOf("doc", "docx", "txt", "rtf")
    ),
    SLIDE(
        listOf("application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml"),
        listOf("ppt", "pptx")
    ),
    SPREADSHEET(
        listOf("application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml", "text/csv"),
        listOf("xls", "xlsx", "csv")
    ),
    LINK(listOf("link", "text/uri-list"), listOf("url", "link")),
    FOLDER(listOf("folder", "application/vnd.google-apps.folder"), listOf("folder"));

    /** Whether [mimeType] is one of this kind's MIME types (a trailing "/" matches a whole family). */
    fun matchesMimeType(mimeType: String?): Boolean {
        val value = mimeType?.lowercase() ?: return false
        return mimeTypes.any { value.startsWith(it) }
    }

    /** Whether [extension] (with or without its dot) is one of this kind's extensions. */
    fun matchesExtension(extension: String?): Boolean =
        extension?.lowercase()?.removePrefix(".") in extensions

    /** A MIME type or an extension of this kind. */
    fun matches(value: String?): Boolean = matchesMimeType(value) || matchesExtension(value)

    /** Whether a file named [fileName] has one of this kind's extensions. */
    fun isSupported(fileName: String?): Boolean =
        fileName != null && matchesExtension(fileName.substringAfterLast('.', ""))

    companion object {
        /** The kind of a MIME type or extension; UNDEFINED when none matches. */
        fun resolve(value: String?): FileType =
            entries.firstOrNull { it != UNDEFINED && it.matches(value) } ?: UNDEFINED
    }
}
