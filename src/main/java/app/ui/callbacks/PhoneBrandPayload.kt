package app.ui.callbacks

/** Sent to a phone question's row when only its brand tint must be applied again. */
object PhoneBrandPayload
