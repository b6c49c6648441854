/*
 * Inflates a notification center message row and finds each of its views once, at construction,
 * keeping them as typed fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.branelor.bereaind.R

/** The views of a notification center message row (layout notification_center_message_item). */
class EmailFormBinding private constructor(val root: View) {
    val ivAuthorAvatar: ImageView = root.findViewById(R.id.iv_author_avatar)
    val tvAuthor: TextView = root.findViewById(R.id.tv_author)
    val tvTimestamp: TextView = root.findViewById(R.id.tv_timestamp)
    val tvBadge: View = root.findViewById(R.id.tv_badge)
    val tvParticipants: TextView = root.findViewById(R.id.tv_participants)
    val vDivider: View = root.findViewById(R.id.v_divider)
    val tvContent: TextView = root.findViewById(R.id.tv_content)
    val tvAttachmentsCount: TextView = root.findViewById(R.id.tv_attachments_count)
    val chipClassName: TextView = root.findViewById(R.id.chip_class_name)
    val chipStudents: TextView = root.findViewById(R.id.chip_students)

    companion object {
        // attachToParent goes straight to LayoutInflater. With true, the row is added to parent,
        // and inflate returns parent instead of the row. root is then the parent, and the fields
        // are found by searching all of its children.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            EmailFormBinding(inflater.inflate(R.layout.notification_center_message_item, parent, attachToParent))
    }
}
