package dialogs

/** The dialog telling that no more recipients can be selected. */
object LimitReachedDialog
