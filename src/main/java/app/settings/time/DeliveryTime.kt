package app.settings.time

/** A time of day notifications can be delivered at; [key] is what is saved for it. */
data class DeliveryTime(val key: String)
