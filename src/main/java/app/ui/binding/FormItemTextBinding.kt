package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.branelor.core.ui.customviews.TimeAgo
import com.google.android.material.button.MaterialButton

/**
 * One binding class for two layouts with a root and twelve views, kept in the order the code that
 * builds it passes them: a student note row (R.layout.student_note_list_item) and a sent chat
 * message row (R.layout.sent_message_list_item). The named members read the slots back per layout.
 */
class FormItemTextBinding(
    val root: ViewGroup,
    val view1: View,
    val view2: View,
    val view3: View,
    val view4: View,
    val view5: View,
    val view6: View,
    val view7: View,
    val view8: View,
    val view9: View,
    val view10: View,
    val view11: View,
    val view12: View,
) {
    // A student note row
    val btnCancelMessage: View get() = view1
    val btnSendMessage: View get() = view2
    val clTeachersNoteWrapper: View get() = view3
    val etMessageText: View get() = view4
    val ivExpandCollapse: View get() = view5
    val noteMessageSeparator: View get() = view6
    val replyGroup: View get() = view7
    val tilMessageWrapper: View get() = view8
    val tvCharactersCount: View get() = view9
    val tvSendMessage: View get() = view10
    val tvStudentNoteDate: View get() = view11
    val tvTeachersNote: View get() = view12
    /** The reply input and its send button, under the names the text watcher uses. */
    val noteInput: View get() = view4
    val saveButton: View get() = view2

    // A sent chat message row
    val assignmentBtn: AppCompatTextView get() = view1 as AppCompatTextView
    val bInfo: MaterialButton get() = view2 as MaterialButton
    val body: AppCompatTextView get() = view3 as AppCompatTextView
    val card: CardView get() = view4 as CardView
    val ivMessageFailed: ImageView get() = view5 as ImageView
    val layout: ConstraintLayout get() = view6 as ConstraintLayout
    val messageMarker: ImageView get() = view7 as ImageView
    val notesContent: AppCompatTextView get() = view8 as AppCompatTextView
    val pbisCard: CardView get() = view9 as CardView
    val rvAttachments: RecyclerView get() = view10 as RecyclerView
    val timestamp: TimeAgo get() = view11 as TimeAgo
    val tvStatus: AppCompatTextView get() = view12 as AppCompatTextView
}
