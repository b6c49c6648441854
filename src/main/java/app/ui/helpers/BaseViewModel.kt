package app.ui.helpers

import androidx.lifecycle.ViewModel

/** The common base of the app's screen view models (documents, settings, assignment submission). */
abstract class BaseViewModel : ViewModel()
