package c6

/** A kind of announcement notification the user can subscribe to. */
enum class NotificationType { SMS, EMAIL }
