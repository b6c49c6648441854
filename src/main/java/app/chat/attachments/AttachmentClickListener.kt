package app.chat.attachments

import android.view.View
import app.chat.thread.ThreadCallback
import app.chat.thread.ThreadEventHandler
import app.chat.thread.ThreadUiEvent
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.attachments.AttachmentOptionsBottomSheetDialog

/**
 * The clicks around a chat attachment. Built on a thread row ([AttachmentAdapter]) it opens the
 * attachment's options sheet: [kind] 0 audio, 1 document, 2 a received image, 3 an image the user
 * sent (details only). Built on the options sheet it runs the option [kind] picks (0 details,
 * 1 report, 2 already reported, 3 remove flag, 4 download, 5 preview) through the thread (its
 * events, else the sheet's thread callback), then closes the sheet.
 */
class AttachmentClickListener private constructor(
    private val target: Any,
    private val attachment: AttachmentUI?,
    private val kind: Int,
) : View.OnClickListener {

    constructor(adapter: AttachmentAdapter, attachment: AttachmentUI, kind: Int) : this(adapter as Any, attachment, kind)

    constructor(dialog: AttachmentOptionsBottomSheetDialog, kind: Int) : this(dialog as Any, null, kind)

    override fun onClick(view: View) {
        when (target) {
            is AttachmentOptionsBottomSheetDialog -> {
                // Details, report and remove flag are the thread's own events, as for a message.
                val event = when (kind) {
                    0 -> ThreadUiEvent.MessageRetryEvent(target.message)
                    1 -> ThreadUiEvent.MessageInspectEvent(target.message)
                    3 -> ThreadUiEvent.ShowRemoveFlagEvent(target.message)
                    else -> null
                }
                val fragment = target.threadCallback?.first as MessagesThreadFragment?
                val binding = fragment?.binding
                if (event != null && binding != null) {
                    ThreadEventHandler(event, fragment, binding).handle()
                } else {
                    target.threadCallback?.invoke(OPTION_ACTIONS[kind])
                }
                target.dismiss()
            }
            is AttachmentAdapter -> {
                val fragment = target.listener
                val sheet = AttachmentOptionsBottomSheetDialog()
                sheet.message = target.message
                sheet.currentUserId = target.viewModel.currentUserState().userState.value.userId
                // Only the people a file was sent to can report it; the sender sees its details.
                sheet.showDetailsOnly = kind == 3
                sheet.canReport = kind != 3
                sheet.threadCallback = ThreadCallback(fragment, attachment, target.message, 0)
                sheet.show(fragment.childFragmentManager, AttachmentOptionsBottomSheetDialog::class.simpleName)
            }
        }
    }

    private companion object {
        /**
         * The thread callback's action code of the other options: 5 says "already reported", 2
         * downloads, 1 opens the file.
         */
        val OPTION_ACTIONS = intArrayOf(0, 0, 5, 0, 2, 1)
    }
}
