package databinding

/** The chat thread's binding, under the name the flag removal handler uses. */
typealias RecipientsBinding = app.databinding.RecipientsBinding
