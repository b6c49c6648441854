package com.branelor.chat.databinding

/** The chat thread's binding, under the name the thread's upload handlers use. */
typealias RecipientsBinding = app.databinding.RecipientsBinding
