package e0

import runtime.ComposerImpl

/** Composable content kept as a value: [invoke] composes it at the composer's place. */
class a(private val content: (ComposerImpl, Int) -> Unit) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, changed: Int) = content(composer, changed)
}
