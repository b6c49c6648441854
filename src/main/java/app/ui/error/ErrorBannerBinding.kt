package app.ui.error

import android.view.View

/** The error banner under a form question; [root] is shown while the answer is invalid. */
class ErrorBannerBinding(val root: View)
