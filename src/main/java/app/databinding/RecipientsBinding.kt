package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.chat.ui.header.ChatHeaderTextView
import com.branelor.chat.ui.senderbox.SenderCenterBox
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup

/**
 * The views of a chat thread (layout messages_thread_fragment): the header (or, in the
 * notification center, the nc* header), the recipients picker of a new thread, the messages and
 * the sender box.
 */
class RecipientsBinding private constructor(val root: CoordinatorLayout) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val headerTitle: ChatHeaderTextView = root.findViewById(R.id.header_title)
    val translationAttribution: TextView = root.findViewById(R.id.translation_attribution)
    val ivGoogleAttribution: ImageView = root.findViewById(R.id.ivGoogleAttribution)
    val ncButton: View = root.findViewById(R.id.nc_button)
    val ncTitle: TextView = root.findViewById(R.id.nc_title)
    val ncParticipants: TextView = root.findViewById(R.id.nc_participants)
    val tvNcGroupIndicator: View = root.findViewById(R.id.tv_nc_group_indicator)
    val tvNcGoogleAttribution: TextView = root.findViewById(R.id.tv_nc_google_attribution)
    val ivNcGoogleAttribution: ImageView = root.findViewById(R.id.iv_nc_google_attribution)
    val groupButton: View = root.findViewById(R.id.group_button)
    val recipientBar: View = root.findViewById(R.id.recipient_bar)
    val recipientsChipGroup: ChipGroup = root.findViewById(R.id.recipients_chip_group)
    val recipientsHint: AppCompatTextView = root.findViewById(R.id.recipients_hint)
    val searchViewContacts: SearchView = root.findViewById(R.id.search_view_contacts)
    val rvRecipient: RecyclerView = root.findViewById(R.id.rv_recipient)
    val rvMessages: RecyclerView = root.findViewById(R.id.rv_messages)
    val containerForm: SenderCenterBox = root.findViewById(R.id.container_form)

    /** The chips of the chosen recipients, under the name the chip close button uses. */
    val recipientChips: ChipGroup get() = recipientsChipGroup

    /** The screen's content, where its snackbars show. */
    val clBreakfast: View get() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RecipientsBinding(inflater.inflate(R.layout.messages_thread_fragment, parent, attachToParent) as CoordinatorLayout)
    }
}
