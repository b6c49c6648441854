package app.chat.thread

import com.branelor.chat.ui.models.MessageUI

/** One-shot requests of the thread view model to its screen. */
sealed interface ThreadUiEvent {
    /** Offer to withdraw the user's report of [message]. */
    class ShowRemoveFlagEvent(val message: MessageUI) : ThreadUiEvent

    /** Open the report screen for [message]. */
    class MessageInspectEvent(val message: MessageUI) : ThreadUiEvent

    /** Show [messageId] in its own language again. */
    class ClearTranslationEvent(val messageId: String) : ThreadUiEvent

    /** [messageId] was translated into [content]. */
    class TranslationSuccessEvent(val messageId: String, val content: String) : ThreadUiEvent

    /**
     * Offer to resend or delete [messageId], which could not be sent; a resend keeps its
     * translation flag and participant filter.
     */
    class MessageFailedEvent(
        val messageId: String,
        val isTranslated: Boolean = false,
        val threadParticipantFilter: Any? = null,
    ) : ThreadUiEvent

    object ErrorBannerEvent : ThreadUiEvent

    /** No more people can be added to the thread. */
    class MaxParticipantsEvent(val max: Int) : ThreadUiEvent

    /** Open the details (seen by / sent to) of [message]. */
    class MessageRetryEvent(val message: MessageUI) : ThreadUiEvent

    object ScrollToBottomEvent : ThreadUiEvent

    /** Hand [action] back to the view model (asked for by a dialog). */
    class ThreadActionEvent(val action: ThreadAction) : ThreadUiEvent
}

/** The thread creation's scroll request, under its short name. */
typealias ScrollToBottomEvent = ThreadUiEvent.ScrollToBottomEvent

/** What the thread screen shows: the thread, the recipients picker while loading, or nothing. */
enum class ThreadViewState { LOADING, LOADED, ERROR_DIALOG, EMPTY }
