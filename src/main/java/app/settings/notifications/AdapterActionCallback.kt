package app.settings.notifications

import app.documents.adapter.DocumentsAdapter
import documentactions.OpenFolderAction
import com.branelor.materials.documents.ui.models.DocumentFolder

/**
 * A row callback of a list adapter, chosen by [kind]; kind 7 (the documents list) opens the
 * folder it is given through the adapter's click listener.
 */
class AdapterActionCallback(private val kind: Int, private val adapter: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            7 -> (adapter as DocumentsAdapter).documentClickListener.invoke(OpenFolderAction(value as DocumentFolder))
            else -> throw IllegalArgumentException("No row callback of kind $kind")
        }
    }
}
