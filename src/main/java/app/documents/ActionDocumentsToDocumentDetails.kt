/*
 * Packages the navigation action from the documents list to the document details screen. The
 * selected document's id is its only argument, stored under the key "documentId".
 */
package app.documents

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

data class ActionDocumentsToDocumentDetails(val documentId: String) : NavDirections {
    override val actionId get() = R.id.action_documentsFragment_to_documentDetailsFragment

    override val arguments get() = Bundle().apply {
        putString("documentId", documentId)
    }

    override fun toString() = "ActionDocumentsFragmentToDocumentDetailsFragment(documentId=$documentId)"
}
