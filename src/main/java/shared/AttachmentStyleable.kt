package shared

import com.branelor.bereaind.R

/** The XML attributes of ExpandableAttachmentList; index 0 enables clicks on its rows. */
object AttachmentStyleable {
    val attributes: IntArray get() = R.styleable.ExpandableAttachmentList
}
