package i0

import runtime.ComposerImpl
import ui.Modifiers
import ui.UiModifier

object a {
    /** The modifier as the node keeps it. */
    @JvmStatic
    fun d(composer: ComposerImpl, modifier: UiModifier): UiModifier = Modifiers.materialize(composer, modifier)
}
