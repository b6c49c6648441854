@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal

// The composer's members under the shrunk names the compose lambdas of this package call them by
// (W.p_2 is Compose's Composer). Each forwards to the member of that name's meaning.

internal fun Composer.y(): Boolean = skipping

internal fun Composer.O() = skipToGroupEnd()

@Suppress("UNCHECKED_CAST")
internal fun Composer.k(local: CompositionLocal<*>): Any? = consume(local as CompositionLocal<Any?>)

/** Whether [value] differs from what the last pass remembered here (and remembers it). */
internal fun Composer.f(value: Any?): Boolean = changed(value)

internal fun Composer.J(): Any? = rememberedValue()

internal fun Composer.d0(value: Any?) = updateRememberedValue(value)

internal fun Composer.T(key: Int) = startReplaceGroup(key)

internal fun Composer.q(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
