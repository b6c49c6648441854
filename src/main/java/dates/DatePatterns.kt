package dates

import attachments.Attachment
import documents.DocumentAttachment
import node.emitNode
import runtime.ComposerImpl
import ui.UiModifier

/** The SimpleDateFormat patterns one country shows dates and times with. */
abstract class DatePatterns {
    /** A short date, e.g. 03/14/2025. */
    abstract fun datePattern(): String

    /** A date with the month spelt out. */
    abstract fun longDatePattern(): String

    /** A short date and a 12-hour time. */
    abstract fun dateTimePattern(): String

    /** A short date and a 24-hour time. */
    abstract fun dateTime24Pattern(): String

    /** The day of the week. */
    abstract fun dayPattern(): String

    /** A month, day and time label like the one AppUtils.formatTimeLabel reads. */
    abstract fun timeLabelPattern(): String

    companion object {
        /** The document viewer: the attachment's file shown in [modifier]'s space; its events go to [onAction]. */
        @JvmStatic
        fun showDocument(attachment: Attachment, modifier: UiModifier, onAction: (Any?) -> Unit, composer: ComposerImpl, changed: Int) {
            emitNode(
                composer,
                mapOf(
                    "documentUrl" to attachment.fileUrl(),
                    "previewable" to (attachment as? DocumentAttachment)?.isPreviewable,
                    "modifier" to modifier,
                    "onAction" to onAction,
                ),
            )
        }
    }
}
