@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat.thread

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier

// The composer's members under the shrunk names MainScreenLambda calls them by (W.p_2 is
// Compose's Composer). Each forwards to the member of that name's meaning.

/** Whether [value] differs from what the last pass remembered here (and remembers it). */
internal fun Composer.f(value: Any?): Boolean = changed(value)

internal fun Composer.y(): Boolean = skipping

@Suppress("UNCHECKED_CAST")
internal fun Composer.k(local: CompositionLocal<*>): Any? = consume(local as CompositionLocal<Any?>)

internal val Composer.P: Int get() = compoundKeyHash

internal fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

internal fun Composer.X() = startReusableNode()

internal val Composer.O: Boolean get() = inserting

internal fun <T> Composer.l(factory: () -> T) = createNode(factory)

internal fun Composer.g0() = useNode()

internal fun Composer.J(): Any? = rememberedValue()

internal fun Composer.d0(value: Any?) = updateRememberedValue(value)

internal fun Composer.T(key: Int) = startReplaceGroup(key)

/** Ends a node ([isNode]) or the innermost group. */
internal fun Composer.q(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

internal fun Composer.O() = skipToGroupEnd()

/** This chain followed by [other]'s elements. */
internal fun Modifier.e(other: Modifier): Modifier = then(other)
