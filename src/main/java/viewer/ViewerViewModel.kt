package viewer

import app.chat.thread.StateReducerViewModel

/** A file to show was loaded: its [url] and [mimeType]. */
class ViewerFileLoaded(val url: String, val mimeType: String)

/**
 * What the file viewer loads: [url] is the page to open, [fileUrl] the file itself, and
 * [isGoogleViewer] whether the page is Google's embedded viewer of that file.
 */
data class ViewerContent(val url: String, val fileUrl: String, val isGoogleViewer: Boolean)

data class ViewerState(val content: ViewerContent? = null)

/** The file viewer: office documents open in Google's viewer, other files as they are. */
class ViewerViewModel : StateReducerViewModel<ViewerState>(ViewerState()) {

    override fun caseOf(event: Any): Int? = if (event is ViewerFileLoaded) 4 else null

    companion object {
        /** The office formats a web view can't show by itself. */
        val GOOGLE_VIEWER_TYPES = setOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        )
    }
}
