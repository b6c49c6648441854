package chatui

/** The remove-flag sheet's show listener (kind 0 of the shared sheet show listener). */
typealias RemoveFlagActionLambda = app.chat.thread.BottomSheetShowListener
