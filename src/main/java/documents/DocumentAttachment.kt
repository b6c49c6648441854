package documents

import attachments.Attachment

/** A document attachment; [isPreviewable] says whether the app can show it in place. */
class DocumentAttachment(url: String, val isPreviewable: Boolean) : Attachment(url)
