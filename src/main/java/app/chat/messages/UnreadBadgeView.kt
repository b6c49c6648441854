package app.chat.messages

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The unread-messages count of a chat list row; counts above 99 read "99+". */
class UnreadBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    fun setBadgeCount(count: Int) {
        text = if (count > 99) "99+" else count.toString()
    }
}
