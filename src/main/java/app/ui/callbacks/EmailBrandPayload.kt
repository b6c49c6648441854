package app.ui.callbacks

/** Sent to an e-mail question's row when only its brand tint must be applied again. */
object EmailBrandPayload
