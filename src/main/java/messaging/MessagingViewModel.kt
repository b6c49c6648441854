package messaging

import androidx.lifecycle.ViewModel

/**
 * The thread's messaging view model as the recorder sheet holds it (set by whoever opens the
 * sheet; a sheet cancelled without it fails, as the sheet expects it to be set).
 */
class MessagingViewModel : ViewModel()
