package com.branelor.auth.login.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The terms of use shown during sign-in; [closeEvents] fires once each time the screen is dismissed. */
class TermsOfUseViewModel : ViewModel() {
    private val closes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val closeEvents: SharedFlow<Unit> = closes

    fun dismiss() {
        closes.tryEmit(Unit)
    }
}
