package core

/** The outcome of a user's action, with the text (a string resource, 0 for none) to show. */
sealed class UiResult {
    data class Success(val messageRes: Int) : UiResult()

    data class Error(val messageRes: Int) : UiResult()
}
