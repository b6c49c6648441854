package app.documents

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

data class ActionDocumentsToDocumentDetails(val documentId: String) : NavDirections {
    override fun getActionId() = R.id.action_documentsFragment_to_documentDetailsFragment

    override fun getArguments() = Bundle().apply {
        // The receiving screen must read the id under this exact documentId key.
        putString("documentId", documentId)
    }

    override fun toString() = "ActionDocumentsFragmentToDocumentDetailsFragment(documentId=$documentId)"
}
