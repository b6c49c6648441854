package app.ui.callbacks

import androidx.lifecycle.ViewModel

/**
 * The view model behind a form's question list, handed to the question, choice and attachment
 * adapters. It holds only what the compiled adapters call; the choice adapters call nothing on it.
 */
open class AttachmentsViewModel : ViewModel()
