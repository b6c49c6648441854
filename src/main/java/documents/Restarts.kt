package documents

import app.ui.compose.ClassroomRecord
import app.util.AppUtils
import attachments.Attachment
import runtime.ComposerImpl
import ui.UiModifier

// Restart blocks: each composes its screen again with the arguments of the pass that registered
// it. Bit 0 of changed forces the new pass to run the body. path says which return registered it.

class PreviewRestart(
    private val record: ClassroomRecord,
    private val changed: Int,
    @JvmField val path: Int,
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, ignored: Int) =
        AppUtils.showPreviewIfSupported(record, composer, changed or 1)
}

class DocumentRestart(
    private val attachment: Attachment,
    private val modifier: UiModifier,
    private val onAction: (Any?) -> Unit,
    private val changed: Int,
    @JvmField val path: Int,
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, ignored: Int) =
        AppUtils.showDocumentPreview(attachment, modifier, onAction, composer, changed or 1)
}

class RecordScreenRestart(
    private val record: ClassroomRecord,
    private val onAction: (Any?) -> Unit,
    private val onBack: () -> Unit,
    private val changed: Int,
    @JvmField val path: Int,
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, ignored: Int) =
        AppUtils.showRecordScreen(record, onAction, onBack, composer, changed or 1)
}
