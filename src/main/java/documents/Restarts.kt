package documents

import app.ui.compose.ClassroomRecord
import app.util.AppUtils
import attachments.Attachment
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Restart blocks: each composes its screen again with the arguments of the pass that registered
// it. Bit 0 of changed forces the new pass to run the body. path says which return registered it.

class PreviewRestart(
    private val record: ClassroomRecord,
    private val changed: Int,
    @JvmField val path: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        AppUtils.showPreviewIfSupported(record, composer, changed or 1)
}

class DocumentRestart(
    private val attachment: Attachment,
    private val modifier: Modifier,
    private val onAction: (Any?) -> Unit,
    private val changed: Int,
    @JvmField val path: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        AppUtils.showDocumentPreview(attachment, modifier, onAction, composer, changed or 1)
}

class RecordScreenRestart(
    private val record: ClassroomRecord,
    private val onAction: (Any?) -> Unit,
    private val onBack: () -> Unit,
    private val changed: Int,
    @JvmField val path: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        AppUtils.showRecordScreen(record, onAction, onBack, composer, changed or 1)
}
