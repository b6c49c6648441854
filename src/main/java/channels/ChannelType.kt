package channels

/** A channel announcements reach the user on besides push notifications. */
enum class ChannelType { SMS, EMAIL }
