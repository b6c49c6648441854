package model

/** One notification of the notifications list: its text and when it was sent, as shown. */
data class Notification(val id: String, val description: String, val date: String)
