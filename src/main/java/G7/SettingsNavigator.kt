package G7

/**
 * Injected into the notification settings screen and the documents sheet. The settings screen
 * only holds it; its members are those the other users call.
 */
class SettingsNavigator {
    /** The view messages are shown over; the documents sheet sets its own when it starts. */
    var host: android.view.View? = null

    /** Shows [text] over [host] without closing the sheet it belongs to. */
    fun showMessageAndKeepDialog(text: com.branelor.materials.documents.ui.DialogText) {
        val view = host ?: return
        com.google.android.material.snackbar.Snackbar
            .make(view, text.resolve(view.context), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT)
            .show()
    }
}
