package app.dispatch

import kotlinx.coroutines.CoroutineScope

/** The scope a country code row runs its work in (the selector passes its lifecycle scope). */
typealias D_2 = CoroutineScope
