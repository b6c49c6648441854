/*
 * Lists a conversation's members, each row showing an avatar, full name and a role line.
 * RecipientUI.role holds a string resource id, which picks one of the labels cached in
 * MembersViewHolder. Guardian rows also name their wards.
 */
package app.chat.messages

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachments.ui.DiffCallback
import app.ui.binding.GalleryBinding
import app.ui.helpers.loadAvatar
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.RecipientUI
import inflation.LayoutInflaterHelper
import views.ViewFinder

class MembersAdapter : ListAdapter<RecipientUI, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  companion object {
    val DIFF_CALLBACK = DiffCallback<RecipientUI>(8)
  }

  /**
   * All three views must exist; the first absent one in lookup order ends creation with a
   * NullPointerException.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflaterHelper.inflate(parent, R.layout.members_list_item, parent, false)
    // Id of the view being looked up, reported if it is missing
    var missingId = R.id.iv_avatar
    val avatar = ViewFinder.findChildViewById(R.id.iv_avatar, view) as ImageView?
    if (avatar != null) {
      missingId = R.id.tv_participant_role
      val role = ViewFinder.findChildViewById(R.id.tv_participant_role, view) as TextView?
      if (role != null) {
        missingId = R.id.tv_teacher
        val name = ViewFinder.findChildViewById(R.id.tv_teacher, view) as TextView?
        if (name != null) {
          val binding = GalleryBinding(view as ConstraintLayout, avatar, role, name, 3)
          return MembersViewHolder(binding)
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = holder as MembersViewHolder
    val recipient = getItem(position) as RecipientUI
    val binding = vh.binding
    binding.first.loadAvatar(
      avatarUrl = recipient.avatarUrl,
      fullName = recipient.fullName,
      bgColor = recipient.placeHolderBackgroundColor,
      fontColor = recipient.placeHolderFontColor
    )
    // The full name serves as the content description of both the avatar and the name view.
    binding.first.contentDescription = recipient.fullName
    binding.third.contentDescription = recipient.fullName
    binding.third.text = recipient.fullName
    // wards is a comma-separated string, and names beyond two are counted instead of listed:
    // "Ann,Ben,Cal,Dee" splits into four, keeps "Ann" and "Ben" and adds "+2", giving "Ann, Ben,
    // +2". split does not trim, so spaces after commas stay, and an empty wards string yields
    // empty ward text. The label and the ward text are the two arguments of participant_role.
    if (recipient.role == R.string.guardian) {
      // Guardians also show their wards, listing at most two names
      binding.second.text =
        vh.itemView.resources.getString(
          R.string.participant_role,
          (when (recipient.role) {
            R.string.staff -> vh.staffLabel
            R.string.guardian -> vh.guardianLabel
            else -> vh.studentLabel
          }),
          (if (recipient.wards.split(",").size > 2) {
            recipient.wards.split(",").subList(0, 2).toMutableList().also {
              it.add("+${recipient.wards.split(",").size - 2}")
            }.joinToString()
          } else {
            recipient.wards.split(",").joinToString()
          })
        )
    } else {
      // Staff gets its own label; any other role reaching this branch shows the student label.
      binding.second.text =
        when (recipient.role) {
          R.string.staff -> vh.staffLabel
          R.string.guardian -> vh.guardianLabel
          else -> vh.studentLabel
        }
    }
  }
}
