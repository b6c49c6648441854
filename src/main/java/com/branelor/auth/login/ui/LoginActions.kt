package com.branelor.auth.login.ui

import androidx.annotation.StringRes

/** What the login view model asks the login screen to show. */
sealed class LoginIntentAction {
    /** While [visible], the progress overlay covers the screen and the screen's views take no input. */
    data class ConfigurationChangeIntentAction(val visible: Boolean) : LoginIntentAction()

    /** A message read out by a screen reader. */
    data class AnnounceForAccessibilityIntentAction(@StringRes val text: Int) : LoginIntentAction()

    data class UpdateProgressVisibilityIntentAction(val visible: Boolean) : LoginIntentAction()
}

/** Where the login screen is asked to go. */
sealed class LoginNavigationAction {
    /** Opens a social sign-in page in the screen's WebView. */
    data class WebViewIntentAction(val loginUrl: String) : LoginNavigationAction()
}

/** The progress of a request sent from one of the login screen's cards. */
sealed class CoreAction {
    data object Showing : CoreAction()

    data object Hiding : CoreAction()
}
