/*
 * Navigation directions from the documents screen to the document preview, carrying one
 * DocumentOptions under the "document" key. The arguments bundle stores it as a Parcelable if the
 * class implements that, or else as a Serializable, and otherwise throws
 * UnsupportedOperationException. Equality and the hash depend only on the document.
 */
package app.documents

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.models.DocumentOptions
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class DocumentsToPreviewDirections(
  public val document: DocumentOptions
) : NavDirections {
  public override val actionId: Int
    get() = R.id.action_documentsFragment_to_documentPreviewFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check is made on the declared class, not the runtime instance, so every document takes
      // the same branch.
      if (Parcelable::class.java.isAssignableFrom(DocumentOptions::class.java)) {
        result.putParcelable("document", this.document as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DocumentOptions::class.java)) {
        result.putSerializable("document", this.document as Serializable)
      } else {
        throw UnsupportedOperationException(DocumentOptions::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun toString(): String = "ActionDocumentsFragmentToDocumentPreviewFragment(document=$document)"

  public override fun hashCode(): Int = document.hashCode()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DocumentsToPreviewDirections) return false
    if (this.document != other.document) return false
    return true
  }
}
