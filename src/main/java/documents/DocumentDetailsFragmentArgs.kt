/*
 * Moves the details screen's document id into and out of a Bundle under "documentId"; fromBundle
 * reads back what toBundle writes.
 */
package documents

import android.os.Bundle
import androidx.navigation.NavArgs

/** The details screen's navigation argument: the document's id, under "documentId". */
data class DocumentDetailsFragmentArgs(val documentId: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("documentId", documentId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentDetailsFragmentArgs {
            bundle.classLoader = DocumentDetailsFragmentArgs::class.java.classLoader
            // A missing or null "documentId" entry throws IllegalArgumentException instead of
            // producing an args object without an id.
            val documentId = bundle.getString("documentId")
                ?: throw IllegalArgumentException("Required argument \"documentId\" is missing")
            return DocumentDetailsFragmentArgs(documentId)
        }
    }
}
