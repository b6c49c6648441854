package ui

import runtime.ComposerImpl

object Modifiers {
    /** The modifier as the node keeps it; its elements need no composition of their own. */
    @JvmStatic
    fun materialize(composer: ComposerImpl, modifier: UiModifier): UiModifier = modifier
}
