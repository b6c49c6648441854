package com.branelor.attachments.ui.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A file attached to a post, message or answer, as the screens show it: [url] is where the file
 * is read, [thumbnail] a smaller picture shown while it loads, [altText] what a screen reader says.
 */
data class AttachmentUI(
    val id: String = "",
    val url: String = "",
    val fileName: String = "",
    val mimeType: String = "",
    val isFlagged: Boolean = false,
    val thumbnail: String = "",
    val altText: String = "",
    val createdAt: String = "",
    /** The file's size in bytes, as text. */
    val fileSize: String = "0",
) : Parcelable {
    /** The kind of file, told by its MIME type. */
    val fileType: files.FileType? get() = files.FileType.resolve(mimeType)

    /** The attachment viewer's title for it. */
    val name: String get() = fileName

    /** The row a chat message shows the file in: images and audio have their own, any other file is a document. */
    val attachmentType: AttachmentType
        get() = when (fileType) {
            files.FileType.IMAGE -> AttachmentType.IMAGE
            files.FileType.AUDIO -> AttachmentType.AUDIO
            else -> AttachmentType.DOCUMENT
        }

    // Parcelable because the screens hand attachment lists to the viewer in a Bundle.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(fileName)
        dest.writeString(mimeType)
        dest.writeInt(if (isFlagged) 1 else 0)
        dest.writeString(thumbnail)
        dest.writeString(altText)
        dest.writeString(createdAt)
        dest.writeString(fileSize)
    }

    companion object CREATOR : Parcelable.Creator<AttachmentUI> {
        override fun createFromParcel(source: Parcel): AttachmentUI = AttachmentUI(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() == 1,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
        )

        override fun newArray(size: Int): Array<AttachmentUI?> = arrayOfNulls(size)
    }
}

/** The kinds of chat attachment row, in the order the message adapters number them. */
enum class AttachmentType { UNSPECIFIED, DOCUMENT, IMAGE, AUDIO }
