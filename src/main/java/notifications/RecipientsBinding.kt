package notifications

/** The home screen's binding, under the name the notification prompt's subtitle update uses. */
typealias RecipientsBinding = N6.RecipientsBinding
