/*
 * Turns a list of MessageUI items into chat rows for a RecyclerView, with five row kinds: unread
 * separator, sent, received, and hidden-flagged sent or received. getItemViewType picks the kind
 * by comparing each item's creator with the current user id in the view model and by checking the
 * item's visibility. onCreateViewHolder inflates the matching layout and packs its child views
 * into a binding, and onBindViewHolder fills that binding from the item. Binding reads shared
 * state from the view model (thread settings, current user, feature flags) and sends clicks to the
 * fragment listener and the options tracker. Rows with attachments get a new nested attachment
 * list on every bind.
 */
package app.chat.messages

import A6.MessageType.MESSAGE_TYPE_BROADCAST
import A6.MessageType.MESSAGE_TYPE_DEFAULT
import A6.MessageType.MESSAGE_TYPE_SEPARATOR
import viewholders.BaseViewHolder
import app.attachments.ui.DiffCallback
import player.AudioPlayerAdapter
import J6.AnalyticsTracker
import app.chat.thread.ChatThreadViewModel
import layouts.AssignmentItemBinding
import E5.ErrorBinding
import app.ui.binding.FormItemTextBinding
import app.chat.attachments.AttachmentDecoration
import app.chat.attachments.AttachmentPosition
import app.chat.attachments.AttachmentAdapter
import N6.FlaggedMessageBinding
import views.ViewFinder
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.core.ui.customviews.TimeAgo
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import app.sync.AudioHolder
import drawables.FlowCollectHelper
import constraints.ConstraintBuilder as ConstraintSetBuilder
import androidx.appcompat.content.res.AppCompatResources
import v3.BaseListAdapter
import app.ui.helpers.loadAvatar
import xg.AttachmentImageLoader
import app.util.AppUtils
import inflation.LayoutInflaterHelper
import android.support.v4.media.session.b_2
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose rows depend on the view model's current state as well as on each MessageUI.
 * listener receives card, status and association clicks and is also handed to every nested
 * AttachmentAdapter. onMessageOptionsClicked receives option-button taps on received rows.
 * playerAdapter and audioHolder are only passed through to the attachment adapters.
 */
internal class MessagesAdapter(
    val viewModel: ChatThreadViewModel,
    val listener: MessagesThreadFragment,
    val onMessageOptionsClicked: AnalyticsTracker,
    val playerAdapter: AudioPlayerAdapter,
    val audioHolder: AudioHolder,
) : BaseListAdapter<MessageUI>(DIFF_CALLBACK) {

    /**
     * The value returned here must match one of the branches of onCreateViewHolder, or creation
     * throws IllegalStateException. A separator check comes first, so a separator item is never
     * treated as sent or received, whoever created it.
     */
    override fun getItemViewType(position: Int): Int {
        // A null item (for example, a placeholder not yet loaded) is given the sent-message row.
        val message = getItem(position) ?: return VIEW_TYPE_SENT_MESSAGE
        return when {
            message.messageType == MESSAGE_TYPE_SEPARATOR -> VIEW_TYPE_UNREAD_SEPARATOR
            (message.createdBy.userId == viewModel.userStateHolder.userState.value.userId) -> {
                if (message.isVisible) {
                    VIEW_TYPE_SENT_MESSAGE
                } else {
                    VIEW_TYPE_FLAGGED_SENT_MESSAGE
                }
            }

            // Only items from other users reach this branch, so visibility alone picks between the
            // normal and the hidden-flagged received row.
            message.isVisible -> {
                VIEW_TYPE_RECEIVED_MESSAGE
            }

            else -> {
                VIEW_TYPE_FLAGGED_RECEIVED_MESSAGE
            }
        }
    }

    /**
     * Dispatches on the holder's concrete type, not on the view type, so each branch may assume
     * its own binding's fields. Every branch reads the item again with getItem(position) and does
     * nothing when it is null.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is FlaggedReceivedViewHolder -> {
                // Hidden received messages show only a notice and an avatar description; the
                // message text is never bound.
                getItem(position)?.let { message ->
                    with(holder.binding) {
                        // The flagged_string resource is used as a format string that gets the
                        // sender's full name.
                        ivFlaggedAvatar.contentDescription =
                            layout.context.getString(R.string.flagged_string).format(message.createdBy.fullName)
                        // The notice wording depends on both isOpen and isUnresolved; if either is
                        // false, the "resolved" wording is used. Both wordings are formatted with
                        // a date and a time taken from flagDetails.resolvedAt.
                        body.text = if (message.flagDetails.isOpen && message.flagDetails.isUnresolved) {
                            layout.context.getString(R.string.flagged_message_hidden_by_content_moderator_at).format(
                                AttachmentImageLoader.formatDate(message.flagDetails.resolvedAt),
                                AttachmentImageLoader.formatTime(message.flagDetails.resolvedAt),
                            )
                        } else {
                            layout.context.getString(R.string.flagged_message_hidden_resolved_at).format(
                                AttachmentImageLoader.formatDate(message.flagDetails.resolvedAt),
                                AttachmentImageLoader.formatTime(message.flagDetails.resolvedAt),
                            )
                        }
                    }
                }
            }

            is FlaggedSentViewHolder -> {
                // Binds a hidden message sent by the current user, with the same notice logic as
                // the received branch.
                getItem(position)?.let { message ->
                    with(holder.binding) {
                        ivFlaggedAvatar.contentDescription =
                            layout.context.getString(R.string.flagged_string).format(message.createdBy.fullName)
                        body.text = if (message.flagDetails.isOpen && message.flagDetails.isUnresolved) {
                            layout.context.getString(R.string.flagged_message_hidden_by_content_moderator_at).format(
                                AttachmentImageLoader.formatDate(message.flagDetails.resolvedAt),
                                AttachmentImageLoader.formatTime(message.flagDetails.resolvedAt),
                            )
                        } else {
                            layout.context.getString(R.string.flagged_message_hidden_resolved_at).format(
                                AttachmentImageLoader.formatDate(message.flagDetails.resolvedAt),
                                AttachmentImageLoader.formatTime(message.flagDetails.resolvedAt),
                            )
                        }
                    }
                }
            }

            is MessageViewHolder -> {
                // Binds a visible message from another user. Every view that a recycled row might
                // still carry from an earlier message is set again here.
                getItem(position)?.let { message ->
                    with(holder.binding) {
                        // The avatar is loaded from the URL, with a placeholder built from the
                        // name and the two placeholder colours.
                        ivAvatar.contentDescription = message.createdBy.fullName
                        ivAvatar.loadAvatar(
                            message.createdBy.avatarUrl,
                            message.createdBy.fullName,
                            message.createdBy.placeHolderBackgroundColor,
                            message.createdBy.placeHolderFontColor,
                        )
                        tvSenderName.apply {
                            text = message.createdBy.fullName
                            contentDescription = message.createdBy.fullName
                        }
                        // The attachment list is shown only when the message has attachments. Its
                        // adapter is replaced further down in the same case.
                        rvAttachments.isVisible = message.messageAttachments.isNotEmpty()

                        // The thread may be null, so the translation flag is derived by b_2.E from
                        // a possibly null translateMessages value.
                        val threadUI = viewModel.thread.value
                        val isChatTranslationEnabled = b_2.E(threadUI?.translateMessages)
                        // Received rows show message.body as their text, while the card's
                        // visibility below is decided from message.content.
                        val content = message.body
                        body.apply {
                            text = content
                            contentDescription = text
                        }
                        // The attribution icon appears only when the message is translated and the
                        // thread's translation setting, as derived above, is off.
                        ivGoogleAttribution.isVisible = !isChatTranslationEnabled && message.isTranslated

                        // Both broadcast views depend only on the message type, so a recycled row
                        // always loses them when it shows a non-broadcast message.
                        broadcastIndicator.isVisible = message.messageType == MESSAGE_TYPE_BROADCAST
                        broadcastIndicatorImage.isVisible = message.messageType == MESSAGE_TYPE_BROADCAST

                        // The timestamp is given its text and description but is always hidden in
                        // received rows.
                        timestamp.apply {
                            isVisible = false
                            text = message.createdAt
                            contentDescription = message.createdAt
                        }

                        // The options button is always hidden, but its click handler is still
                        // replaced on every bind so it refers to the current message.
                        broadcastDivider.isGone = true
                        bOptions.apply {
                            isGone = true
                            setOnClickListener { onMessageOptionsClicked.onMessageOptionSelected(message) }
                        }

                        // In group chats the avatar is shown only when the next message comes from another sender
                        if ((holder.adapterPosition() + 1) < currentList().size) {
                            // Group chat, next message from another sender: VISIBLE. Same sender:
                            // INVISIBLE, which keeps the space so the bubbles stay aligned. Not a
                            // group chat: GONE. For example, in a group chat with rows 2 and 3
                            // from the same sender, row 2 gets INVISIBLE.
                            ivAvatar.visibility =
                                if (b_2.E(viewModel.thread.value?.isGroupChat)) {
                                    if (getItem(holder.adapterPosition() + 1)?.createdBy?.userId != message.createdBy.userId) {
                                        View.VISIBLE
                                    } else {
                                        View.INVISIBLE
                                    }
                                } else {
                                    View.GONE
                                }
                        } else {
                            // The last row has no next message; it shows the avatar, as a new row does.
                            ivAvatar.visibility = View.VISIBLE
                        }

                        // A new AttachmentAdapter is built on each bind, with START placement, so
                        // attachments line up on the received side.
                        if (message.messageAttachments.isNotEmpty()) {
                            val decoration = AttachmentDecoration()
                            val adapter = AttachmentAdapter(
                                viewModel,
                                message,
                                AttachmentPosition.START,
                                listener,
                                playerAdapter,
                                audioStatus = audioHolder,
                            )
                            // When there are no attachments the nested adapter is not cleared. The
                            // list is only hidden, by the visibility set earlier.
                            rvAttachments.apply {
                                // A reused row keeps the spacing it was given once.
                                if (itemDecorationCount == 0) addItemDecoration(decoration)
                                this.adapter = adapter
                            }
                            // The list is submitted after the adapter is attached to the nested
                            // RecyclerView.
                            adapter.submitList(message.messageAttachments)
                        }
                        // colorSecondary is resolved from the current theme, following references,
                        // and its data is used as the card colour for default messages.
                        val theme = TypedValue()
                        layout.context.theme.resolveAttribute(R.attr.colorSecondary, theme, true)
                        card.apply {
                            // The card is hidden when the content is empty or whitespace only. For
                            // example, "  " trims to "" and hides it, which leaves an
                            // attachment-only row with no empty bubble.
                            isVisible = message.content.trim().isNotEmpty()
                            // Default messages use the holder's stored background and the theme
                            // colour. Broadcasts and PBIS-note messages get a white card with the
                            // broadcast drawable. Other types keep whatever the card already has.
                            if (message.messageType == MESSAGE_TYPE_DEFAULT) {
                                background = holder.cardBackground
                                setCardBackgroundColor(theme.data)
                            } else if (message.messageType == MESSAGE_TYPE_BROADCAST || message.associationUI is AssociationUI.PbisNoteUI) {
                                setCardBackgroundColor(context.getColor(R.color.primaryWhite))
                                background = FlowCollectHelper.getDrawable(context, R.drawable.card_broadcast)
                            }
                        }

                        // The PBIS card is shown and filled only when the association is a
                        // PbisNoteUI; otherwise it is hidden, so recycled rows do not keep an old
                        // note.
                        val isPbisNote = message.associationUI is AssociationUI.PbisNoteUI
                        pbisCard.isVisible = isPbisNote
                        if (isPbisNote) {
                            (message.associationUI as AssociationUI.PbisNoteUI).apply {
                                pbisCard.setCardBackgroundColor(pbisCard.context.getColor(R.color.primaryWhite))
                                notesContent.text = note
                            }
                        }
                        // The flag icon needs both the message's own flag and the flag details
                        // reporting it as visible to the current user id.
                        ivFlaggedIcon.apply {
                            isVisible = message.isFlagged &&
                                message.flagDetails.isFlagVisible(viewModel.userStateHolder.userState.value.userId)
                        }
                        // Whether the resolution notice shows is decided by the flag details for
                        // the current user id. Its text is set only when it is shown.
                        val isResolvedFlagVisible =
                            message.flagDetails.isResolutionVisible(viewModel.userStateHolder.userState.value.userId)
                        tvReportedMessageResolved.apply {
                            isVisible = isResolvedFlagVisible
                            if (isResolvedFlagVisible) {
                                text = context.getString(R.string.flagged_message_visible_resolved_at).format(
                                    AttachmentImageLoader.formatDate(message.flagDetails.resolvedAt),
                                    AttachmentImageLoader.formatTime(message.flagDetails.resolvedAt),
                                )
                            }
                        }
                    }
                }
            }

            is SentMessageViewHolder -> {
                // Binds a visible message sent by the current user, including the sending and
                // failed states, the read marker and the layout change used for failures.
                getItem(position)?.let { message ->
                    with(holder.binding) {
                        // The force-sync feature flag is read once per bind. It decides both the
                        // read marker and whether a card tap also sends a seen signal.
                        val isForceSyncMessageFeatureEnabled = viewModel.featureFlags
                            .forceSyncMessages
                        // The body shows the trimmed content, so spaces at the start and end are
                        // never displayed.
                        body.apply {
                            text = message.content.trim()
                        }
                        // When the flag is off, the read marker is not touched and keeps whatever
                        // state a recycled row had.
                        if (isForceSyncMessageFeatureEnabled) {
                            messageMarker.apply {
                                // The marker's icon and its spoken description switch together
                                // between seen and sent, based on markAsRead.
                                if (message.markAsRead) {
                                    contentDescription = context.getString(R.string.message_seen_chat)
                                    setBackgroundResource(R.drawable.ic_seen_checkmark)
                                } else {
                                    contentDescription = context.getString(R.string.message_sent_chat)
                                    setBackgroundResource(R.drawable.ic_sent_checkmark)
                                }
                                // Only the row at adapter position 0 shows the marker.
                                isVisible = holder.adapterPosition() == 0
                            }
                        }

                        ivMessageFailed.apply {
                            // The delayed transition is started on the parent before the
                            // visibility changes, so the change in the failure icon's bounds is
                            // animated.
                            TransitionManager.beginDelayedTransition(ivMessageFailed.parent as ViewGroup, ChangeBounds())
                            isVisible = message.status == STATUS_FAILED
                        }

                        timestamp.apply {
                            // As with the marker, only the row at adapter position 0 shows the
                            // timestamp.
                            isVisible = holder.adapterPosition() == 0
                            contentDescription = message.createdAt
                            text = message.createdAt
                        }

                        // The assignment button is shown only for an AssignmentUI association with
                        // a non-empty id. Its click passes the association to the listener.
                        assignmentBtn.apply {
                            if (message.associationUI is AssociationUI.AssignmentUI) {
                                isVisible = (message.associationUI as AssociationUI.AssignmentUI).id.isNotEmpty()
                                setOnClickListener { listener.onAssociationClicked(message.associationUI) }
                            } else {
                                isGone = true
                            }
                        }

                        // Status 1 (sending) shows "sending" in the onSurface colour with no icon.
                        // Status 2 (failed) shows the resend prompt in the error colour with a
                        // warning icon at the start. Any other status hides the label.
                        tvStatus.apply {
                            if (message.status == STATUS_SENDING || message.status == STATUS_FAILED) {
                                isVisible = true
                                val textColorAttr = if (message.status == STATUS_FAILED) {
                                    R.attr.colorError
                                } else {
                                    R.attr.colorOnSurface
                                }
                                setTextColor(
                                    AppUtils.resolveThemeColor(
                                        context,
                                        textColorAttr,
                                    ),
                                )
                                text = context.getString(
                                    if (message.status == STATUS_FAILED)
                                        R.string.tap_to_send_again_label
                                    else
                                        R.string.sending,
                                )
                                // The warning drawable is fetched whatever the status; it is
                                // attached only when the send failed.
                                val warningDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_warning_16)
                                val drawable = if (message.status == STATUS_FAILED) {
                                    warningDrawable
                                } else {
                                    null
                                }
                                // The start drawable is always set, either to the icon or to null,
                                // so a recycled row loses a warning it showed earlier.
                                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                            } else {
                                isVisible = false
                            }
                        }
                        // A tap on the status label goes to the same onCardClicked handler as a
                        // tap on the card. For a failed message, that tap is what the "tap to send
                        // again" text asks for.
                        tvStatus.setOnClickListener {
                            listener.onCardClicked(message)
                        }
                        // The card is hidden when the trimmed content is empty, as in received
                        // rows.
                        card.apply {
                            isVisible = message.content.trim().isNotEmpty()
                            // With the force-sync flag on and the row at position 0, a tap first
                            // calls sendMessageSeen on the view model and then onCardClicked. Any
                            // other tap only calls onCardClicked.
                            setOnClickListener {
                                if (isForceSyncMessageFeatureEnabled && holder.adapterPosition() == 0)
                                    viewModel.sendMessageSeen()
                                listener.onCardClicked(message)
                            }
                            // Broadcast messages get a white card with the broadcast drawable. All
                            // other types get back the holder's stored background and colour,
                            // which resets rows that earlier showed a broadcast.
                            if (message.messageType == MESSAGE_TYPE_BROADCAST) {
                                setCardBackgroundColor(context.getColor(R.color.primaryWhite))
                                background = FlowCollectHelper.getDrawable(context, R.drawable.card_broadcast)
                            } else {
                                background = holder.cardBackground
                                setCardBackgroundColor(holder.cardColour)
                            }
                        }
                        // The PBIS note card follows the same rule as in received rows: it is
                        // shown and filled only for a PbisNoteUI association.
                        val isPbisNote = message.associationUI is AssociationUI.PbisNoteUI
                        pbisCard.isVisible = isPbisNote
                        if (isPbisNote) {
                            (message.associationUI as AssociationUI.PbisNoteUI).apply {
                                pbisCard.setCardBackgroundColor(pbisCard.context.getColor(R.color.primaryWhite))
                                notesContent.text = note
                            }
                        }
                        // Sent attachments use END placement. The list is hidden when there are
                        // none, and otherwise gets a new adapter plus, once per view, the spacing
                        // decoration.
                        with(rvAttachments) {
                            isGone = message.messageAttachments.isEmpty()
                            if (message.messageAttachments.isNotEmpty()) {
                                val decoration = AttachmentDecoration()
                                val adapter = AttachmentAdapter(
                                    viewModel,
                                    message,
                                    AttachmentPosition.END,
                                    listener,
                                    playerAdapter,
                                    audioHolder,
                                )

                                if (itemDecorationCount == 0) addItemDecoration(decoration)
                                this.adapter = adapter
                                adapter.submitList(message.messageAttachments)
                            }
                        }
                        // A constraint set is built on every bind but is applied only to failed
                        // messages.
                        val set = ConstraintSetBuilder()
                        // The current constraints of the row are cloned first, so only the
                        // connections listed here change and everything else stays as laid out.
                        if (message.status == STATUS_FAILED) {
                            set.also {
                                it.clone(layout)
                                // The layout depends on whether the content is empty, not on
                                // whether it is blank after trimming. With no content, the failure
                                // icon is anchored to the attachment list, the list ends 14 units
                                // before the icon, and the status sits below the list, ending at
                                // its start.
                                if (message.content.isEmpty()) {
                                    it.connect(ivMessageFailed.id, BOTTOM, rvAttachments.id, BOTTOM, 0)
                                    it.connect(ivMessageFailed.id, END, PARENT_ID, END, 0)
                                    it.connect(ivMessageFailed.id, TOP, rvAttachments.id, TOP, 0)
                                    it.connect(rvAttachments.id, END, ivMessageFailed.id, START, 14)
                                    it.connect(tvStatus.id, END, rvAttachments.id, START, 0)
                                    it.connect(tvStatus.id, TOP, rvAttachments.id, BOTTOM, 0)
                                } else {
                                    // With content, the failure icon is centred on the card's
                                    // height at the parent's end, and the status label sits below
                                    // the card, aligned to its start.
                                    it.connect(ivMessageFailed.id, BOTTOM, card.id, BOTTOM, 0)
                                    it.connect(ivMessageFailed.id, END, PARENT_ID, END, 0)
                                    it.connect(ivMessageFailed.id, TOP, card.id, TOP, 0)
                                    it.connect(tvStatus.id, START, card.id, START, 0)
                                    it.connect(tvStatus.id, TOP, card.id, BOTTOM, 0)
                                }
                                // applyTo writes the changed connections back into this row's root
                                // layout.
                                it.applyTo(layout)
                            }
                        }
                        // The info button is always hidden, and its click calls
                        // onAssociationClicked with null.
                        bInfo.apply {
                            isGone = true
                            setOnClickListener { listener.onAssociationClicked(null) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each branch inflates one layout without attaching it to the parent, looks up every child
     * view the binding needs, and throws missingView at the first one that is absent. The root is
     * cast to ConstraintLayout, so any other root type fails with a cast exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_SENT_MESSAGE -> {
                // Sent rows need eleven child views. The root is passed to the binding twice: as
                // its root and as the layout field that bind uses for constraint changes.
                val view = LayoutInflaterHelper.inflate(parent, R.layout.sent_message_list_item, parent, false)
                val assignmentBtn = ViewFinder.findChildViewById(R.id.assignmentBtn, view) as AppCompatTextView?
                    ?: throw missingView(view, R.id.assignmentBtn)
                val bInfo = ViewFinder.findChildViewById(R.id.b_info, view) as MaterialButton?
                    ?: throw missingView(view, R.id.b_info)
                val body = ViewFinder.findChildViewById(R.id.body, view) as AppCompatTextView?
                    ?: throw missingView(view, R.id.body)
                val card = ViewFinder.findChildViewById(R.id.card, view) as CardView?
                    ?: throw missingView(view, R.id.card)
                val ivMessageFailed = ViewFinder.findChildViewById(R.id.iv_message_failed, view) as ImageView?
                    ?: throw missingView(view, R.id.iv_message_failed)
                val layout = view as ConstraintLayout
                val messageMarker = ViewFinder.findChildViewById(R.id.messageMarker, view) as ImageView?
                    ?: throw missingView(view, R.id.messageMarker)
                val notesContent = ViewFinder.findChildViewById(R.id.notesContent, view) as AppCompatTextView?
                    ?: throw missingView(view, R.id.notesContent)
                val pbisCard = ViewFinder.findChildViewById(R.id.pbisCard, view) as CardView?
                    ?: throw missingView(view, R.id.pbisCard)
                val rvAttachments = ViewFinder.findChildViewById(R.id.rvAttachments, view) as RecyclerView?
                    ?: throw missingView(view, R.id.rvAttachments)
                val timestamp = ViewFinder.findChildViewById(R.id.timestamp, view) as TimeAgo?
                    ?: throw missingView(view, R.id.timestamp)
                val tvStatus = ViewFinder.findChildViewById(R.id.tv_status, view) as AppCompatTextView?
                    ?: throw missingView(view, R.id.tv_status)
                // The sent holder also gets the adapter itself.
                SentMessageViewHolder(
                    this,
                    FormItemTextBinding(
                        layout,
                        assignmentBtn,
                        bInfo,
                        body,
                        card,
                        ivMessageFailed,
                        layout,
                        messageMarker,
                        notesContent,
                        pbisCard,
                        rvAttachments,
                        timestamp,
                        tvStatus,
                    ),
                )
            }

            VIEW_TYPE_RECEIVED_MESSAGE -> {
                // Received rows need fifteen child views. The broadcast divider is the only one
                // kept as a plain View, with no type cast.
                val view = LayoutInflaterHelper.inflate(parent, R.layout.received_message_list_item, parent, false)
                val bOptions = ViewFinder.findChildViewById(R.id.b_options, view) as MaterialButton?
                    ?: throw missingView(view, R.id.b_options)
                val body = ViewFinder.findChildViewById(R.id.body, view) as AppCompatTextView?
                    ?: throw missingView(view, R.id.body)
                val broadcastDivider = ViewFinder.findChildViewById(R.id.broadcast_divider, view)
                    ?: throw missingView(view, R.id.broadcast_divider)
                val broadcastIndicator = ViewFinder.findChildViewById(R.id.broadcast_indicator, view) as TextView?
                    ?: throw missingView(view, R.id.broadcast_indicator)
                val broadcastIndicatorImage =
                    ViewFinder.findChildViewById(R.id.broadcast_indicator_image, view) as ImageView?
                        ?: throw missingView(view, R.id.broadcast_indicator_image)
                val card = ViewFinder.findChildViewById(R.id.card, view) as CardView?
                    ?: throw missingView(view, R.id.card)
                val ivAvatar = ViewFinder.findChildViewById(R.id.iv_avatar, view) as ImageView?
                    ?: throw missingView(view, R.id.iv_avatar)
                val ivFlaggedIcon = ViewFinder.findChildViewById(R.id.iv_flagged_icon, view) as ImageView?
                    ?: throw missingView(view, R.id.iv_flagged_icon)
                val ivGoogleAttribution = ViewFinder.findChildViewById(R.id.iv_google_attribution, view) as ImageView?
                    ?: throw missingView(view, R.id.iv_google_attribution)
                val notesContent = ViewFinder.findChildViewById(R.id.notesContent, view) as AppCompatTextView?
                    ?: throw missingView(view, R.id.notesContent)
                val pbisCard = ViewFinder.findChildViewById(R.id.pbisCard, view) as CardView?
                    ?: throw missingView(view, R.id.pbisCard)
                val rvAttachments = ViewFinder.findChildViewById(R.id.rvAttachments, view) as RecyclerView?
                    ?: throw missingView(view, R.id.rvAttachments)
                val timestamp = ViewFinder.findChildViewById(R.id.timestamp, view) as TimeAgo?
                    ?: throw missingView(view, R.id.timestamp)
                val tvReportedMessageResolved =
                    ViewFinder.findChildViewById(R.id.tvReportedMessageResolved, view) as MaterialTextView?
                        ?: throw missingView(view, R.id.tvReportedMessageResolved)
                val tvSenderName = ViewFinder.findChildViewById(R.id.tv_sender_name, view) as TextView?
                    ?: throw missingView(view, R.id.tv_sender_name)
                val layout = view as ConstraintLayout
                // As with the sent holder, the received holder gets the adapter together with its
                // binding.
                MessageViewHolder(
                    this,
                    AssignmentItemBinding(
                        layout,
                        bOptions,
                        body,
                        broadcastDivider,
                        broadcastIndicator,
                        broadcastIndicatorImage,
                        card,
                        ivAvatar,
                        ivFlaggedIcon,
                        ivGoogleAttribution,
                        notesContent,
                        pbisCard,
                        rvAttachments,
                        timestamp,
                        tvReportedMessageResolved,
                        tvSenderName,
                    ),
                )
            }

            VIEW_TYPE_FLAGGED_RECEIVED_MESSAGE -> {
                // Hidden-flagged received rows need only the notice text and the avatar button.
                val view = LayoutInflaterHelper.inflate(
                    parent,
                    R.layout.received_message_flagged_hidden_item,
                    parent,
                    false,
                )
                val body = ViewFinder.findChildViewById(R.id.body, view) as AppCompatTextView?
                    ?: throw missingView(view, R.id.body)
                val ivFlaggedAvatar = ViewFinder.findChildViewById(R.id.iv_flagged_avatar, view) as FloatingActionButton?
                    ?: throw missingView(view, R.id.iv_flagged_avatar)
                val layout = view as ConstraintLayout
                FlaggedReceivedViewHolder(FlaggedMessageBinding(layout, body, ivFlaggedAvatar, 0))
            }

            VIEW_TYPE_FLAGGED_SENT_MESSAGE -> {
                // Hidden-flagged sent rows use their own layout but the same binding type as the
                // received variant. They differ only in the layout and in the last binding
                // argument.
                val view = LayoutInflaterHelper.inflate(
                    parent,
                    R.layout.sent_message_flagged_hidden_item,
                    parent,
                    false,
                )
                val body = ViewFinder.findChildViewById(R.id.body, view) as AppCompatTextView?
                    ?: throw missingView(view, R.id.body)
                val ivFlaggedAvatar = ViewFinder.findChildViewById(R.id.iv_flagged_avatar, view) as FloatingActionButton?
                    ?: throw missingView(view, R.id.iv_flagged_avatar)
                val layout = view as ConstraintLayout
                FlaggedSentViewHolder(FlaggedMessageBinding(layout, body, ivFlaggedAvatar, 1))
            }

            VIEW_TYPE_UNREAD_SEPARATOR -> {
                // The separator's label is only checked for presence and then dropped. The holder
                // gets just the root view, because bind never touches separator rows.
                val view = LayoutInflaterHelper.inflate(parent, R.layout.unread_separator_list_item, parent, false)
                if (ViewFinder.findChildViewById(R.id.label, view) as AppCompatTextView? == null) {
                    throw missingView(view, R.id.label)
                }
                val layout = view as ConstraintLayout
                UnreadSeparatorViewHolder(ErrorBinding(layout, 3).root)
            }

            else ->
                throw IllegalStateException()
        }
    }

    // Same error a generated view binding raises when a required child view is absent
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * These values link getItemViewType to onCreateViewHolder, so they must stay distinct. They
     * are not in order: received is 0 and sent is 1.
     */
    companion object {
        const val VIEW_TYPE_SENT_MESSAGE = 1
        const val VIEW_TYPE_RECEIVED_MESSAGE = 0
        const val VIEW_TYPE_UNREAD_SEPARATOR = 5
        private const val VIEW_TYPE_FLAGGED_RECEIVED_MESSAGE = 3
        private const val VIEW_TYPE_FLAGGED_SENT_MESSAGE = 4

        // Values of MessageUI.status
        private const val STATUS_SENDING = 1
        // Failed sends drive the resend prompt, the warning icon, the failure icon's visibility
        // and the constraint changes in the sent-row bind.
        private const val STATUS_FAILED = 2

        // Constraint anchor sides
        private const val PARENT_ID = 0
        // The side values passed to connect when the sent row's constraints are changed.
        private const val TOP = 3
        private const val BOTTOM = 4
        private const val START = 6
        private const val END = 7

        // Shared diff callback handed to the base list adapter for comparing old and new MessageUI
        // lists.
        @JvmField
        val DIFF_CALLBACK = DiffCallback<MessageUI>(10)
    }
}
