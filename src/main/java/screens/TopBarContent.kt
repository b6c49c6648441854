package screens

import app.ui.compose.ClassroomRecord
import node.emitNode
import runtime.ComposerImpl

/** The record screen's top bar: the record's title and a back button running [onBack]. */
class TopBarContent(
    @JvmField val kind: Int,
    private val record: ClassroomRecord,
    private val onBack: () -> Unit,
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        emitNode(composer, mapOf("title" to record.title, "onNavigationClick" to onBack))
    }
}
