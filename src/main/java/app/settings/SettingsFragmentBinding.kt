package app.settings

/** The chat settings screen's model: [preferences] holds what the school allows. */
class SettingsFragmentBinding(val preferences: ChatPreferences)

/** What chat allows for the signed-in user. */
class ChatPreferences {
    var messagingEnabled = false
    var messageLimit = 0
    var attachmentsEnabled = false
    var translationEnabled = false
    var repliesEnabled = false
}
