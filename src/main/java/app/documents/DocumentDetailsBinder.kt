/*
 * Fills the document details screen from a DocumentDetail. The toolbar and type titles depend on
 * whether the item is a folder, and the owner label depends on whether it is a folder and on its
 * mime type. Each owner and visibility view is shown or hidden by whether its text is non-blank
 * after trimming. The type and size rows are hidden for links.
 */
package app.documents

import android.view.View
import androidx.core.content.ContextCompat
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentDetailsFragment
import com.branelor.materials.documents.ui.models.DocumentDetail
import databinding.FragmentDocumentDetailsBinding
import extensions.isNotNullOrEmptyAfterTrim
import app.ui.helpers.loadAvatar

suspend fun bindDocumentDetail(
  fragment: DocumentDetailsFragment,
  binding: FragmentDocumentDetailsBinding,
  documentDetail: DocumentDetail
) {
  binding.toolbar.apply {
    title = ContextCompat.getString(
      fragment.requireContext(),
      if (documentDetail.isFolder) R.string.folder_title else R.string.file_title
    )
  }

  binding.nameTv.text = documentDetail.name
  // Only a non-folder with mime type "forms" gets the created-by label; folders and every other
  // type show uploaded-by.
  binding.labelOwnerTv.text = if (documentDetail.isFolder) {
    binding.labelOwnerTv.context.getString(R.string.uploaded_by)
  } else if (documentDetail.mimeType == "forms") {
    binding.labelOwnerTv.context.getString(R.string.created_by)
  } else {
    binding.labelOwnerTv.context.getString(R.string.uploaded_by)
  }

  // The avatar is shown only when both the owner email and the owner name are non-blank; if either
  // is blank, it is gone.
  with(binding.ivOwner) {
    visibility =
      if (documentDetail.owner.email.isNotNullOrEmptyAfterTrim() && documentDetail.owner.name.isNotNullOrEmptyAfterTrim()) {
        View.VISIBLE
      } else {
        View.GONE
      }
  }

  val documentCollaboratorName = documentDetail.owner.name
  // The avatar load runs even when the view was just set to gone.
  binding.ivOwner.loadAvatar(documentDetail.owner.avatar, documentCollaboratorName)
  binding.ownerNameTv.apply {
    visibility = if (documentDetail.owner.name.isNotNullOrEmptyAfterTrim()) {
      View.VISIBLE
    } else {
      View.GONE
    }
    text = documentDetail.owner.name
  }

  binding.ownerEmailTv.apply {
    visibility = if (documentDetail.owner.email.isNotNullOrEmptyAfterTrim()) {
      View.VISIBLE
    } else {
      View.GONE
    }
    text = documentDetail.owner.email
  }


  // The visibility label, icon and text use the same test on groups, so they appear or hide
  // together.
  binding.labelVisibilityTv.apply {
    visibility = if (documentDetail.groups.isNotNullOrEmptyAfterTrim()) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  binding.ivVisibility.apply {
    visibility = if (documentDetail.groups.isNotNullOrEmptyAfterTrim()) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  binding.visibilityTv.apply {
    visibility = if (documentDetail.groups.isNotNullOrEmptyAfterTrim())
      View.VISIBLE
    else View.GONE
    text = documentDetail.groups
  }

  binding.typeTv.apply {
    text = ContextCompat.getString(
      fragment.requireContext(),
      if (documentDetail.isFolder) R.string.folder_title else R.string.file_title
    )
    // Only the "link" mime type hides the type row; it is shown for any other value.
    visibility = if (documentDetail.mimeType == "link")
      View.GONE
    else View.VISIBLE
  }

  binding.sizeTv.apply {
    visibility = if (documentDetail.mimeType == "link")
      View.GONE else View.VISIBLE
    text = documentDetail.size
  }

  binding.createdAtTv.text = documentDetail.createdAt
}
