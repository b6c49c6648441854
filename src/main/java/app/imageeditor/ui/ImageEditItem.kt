package app.imageeditor.ui

import java.io.File

/**
 * One image of the editor's thumbnail strip: a local [file] once it has one (an edited or taken
 * photo), else its [source] (what Glide loads: a Uri or URL); [description] is its alt text, and
 * [position] the index the strip shows it at.
 */
class ImageEditItem(
    var file: File?,
    var source: Any?,
    var description: String = "",
    var isSelected: Boolean = false,
    var position: Int = 0,
)
