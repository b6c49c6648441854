package app.ui.compose

import runtime.ComposerImpl

// The composer's members under the shrunk names the compose lambdas of this package call them by
// (W.p_2 is the app's ComposerImpl). Each forwards to the member of that name's meaning.

internal fun ComposerImpl.y(): Boolean = isSkipping()

internal fun ComposerImpl.O() = skipToGroupEnd()

internal fun ComposerImpl.k(local: Any): Any? = consume(local)

/** Whether [value] differs from what the last pass remembered here (and remembers it). */
internal fun ComposerImpl.f(value: Any?): Boolean = changed(value)

internal fun ComposerImpl.J(): Any? = rememberedValue()

internal fun ComposerImpl.d0(value: Any?) = updateRememberedValue(value)

internal fun ComposerImpl.T(key: Int) = startReplaceGroup(key)

internal fun ComposerImpl.q(isNode: Boolean) = end(isNode)
