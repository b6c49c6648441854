package app.chat.thread

import runtime.ComposerImpl
import ui.UiModifier

// The composer's members under the shrunk names MainScreenLambda calls them by (W.p_2 is the
// app's ComposerImpl). Each forwards to the member of that name's meaning.

/** Whether [value] differs from what the last pass remembered here (and remembers it). */
internal fun ComposerImpl.f(value: Any?): Boolean = changed(value)

internal fun ComposerImpl.y(): Boolean = isSkipping()

internal fun ComposerImpl.k(local: Any): Any? = consume(local)

internal val ComposerImpl.P: Int get() = compoundKeyHash

internal fun ComposerImpl.m(): Map<Any, Any?> = currentCompositionLocalMap()

internal fun ComposerImpl.X() = startReusableNode()

internal val ComposerImpl.O: Boolean get() = inserting

internal fun ComposerImpl.l(factory: () -> node.ComposeNode) = createNode(factory)

internal fun ComposerImpl.g0() = useNode()

internal fun ComposerImpl.J(): Any? = rememberedValue()

internal fun ComposerImpl.d0(value: Any?) = updateRememberedValue(value)

internal fun ComposerImpl.T(key: Int) = startReplaceGroup(key)

internal fun ComposerImpl.q(isNode: Boolean) = end(isNode)

internal fun ComposerImpl.O() = skipToGroupEnd()

/** This chain followed by [other]'s elements. */
internal fun UiModifier.e(other: UiModifier): UiModifier = UiModifier(elements + other.elements)
