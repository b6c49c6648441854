/*
 * Navigation directions from the document preview to the document details destination; the action
 * id is fixed and the only argument is the document id.
 */
package app.documents

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

data class ActionDocumentPreviewFragmentToDocumentDetailsFragment(
    val documentId: String
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_documentPreviewFragment_to_documentDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("documentId", this.documentId)
            return result
        }
}
