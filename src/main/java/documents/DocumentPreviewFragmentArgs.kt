/*
 * Moves the preview's DocumentOptions into and out of a Bundle as a Serializable under "document";
 * fromBundle reads back what toBundle writes and throws if the entry is missing.
 */
package documents

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.materials.documents.ui.models.DocumentOptions

/** The preview's navigation argument: the document, stored under "document" by the directions. */
data class DocumentPreviewFragmentArgs(val documentOptions: DocumentOptions) : NavArgs {
    /** The document, under its argument's name. */
    val document: DocumentOptions get() = documentOptions

    fun toBundle(): Bundle = Bundle().apply { putSerializable("document", documentOptions) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentPreviewFragmentArgs {
            bundle.classLoader = DocumentPreviewFragmentArgs::class.java.classLoader
            // Reading without a target class is deprecated on newer API levels, so the warning is
            // suppressed.
            @Suppress("DEPRECATION")
            val document = bundle.getSerializable("document") as DocumentOptions?
                ?: throw IllegalArgumentException("Required argument \"document\" is missing")
            return DocumentPreviewFragmentArgs(document)
        }
    }
}
