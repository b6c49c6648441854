package app.ui.components

import app.ui.compose.ClassroomRecord
import app.ui.compose.ComposeSlotLambda
import node.emitNode
import runtime.ComposerImpl

/** A screen's top bar showing the classroom [record]'s title. */
fun TopBarTitle(record: ClassroomRecord, composer: ComposerImpl, changed: Int) {
    emitNode(composer, mapOf("role" to "topBar")) {
        ComposeSlotLambda(0, record).invoke(composer, 0)
    }
}
