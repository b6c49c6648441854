/*
 * Lists the recipients a thread can be sent to, with rows drawn like MembersAdapter's plus a
 * selection mark. Tapping a row hands the recipient, this adapter and the holder to an
 * ActionClickListener. The row's look comes from recipient.isSelected, read at bind time, so a
 * selection change only shows once that row is bound again.
 */
package app.chat.messages

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachments.ui.DiffCallback
import app.chat.thread.ChatThreadViewModel
import app.ui.callbacks.ActionClickListener
import app.ui.helpers.loadAvatar
import app.ui.forms.ActivityLogBinding
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.RecipientUI
import inflation.LayoutInflaterHelper
import views.ViewFinder

class RecipientAdapter(val viewModel: ChatThreadViewModel) :
  ListAdapter<RecipientUI, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  companion object {
    val DIFF_CALLBACK = DiffCallback<RecipientUI>(11)
  }

  /**
   * The root layout is passed twice to ActivityLogBinding. All four child views must exist, or
   * creation throws naming the first missing one.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflaterHelper.inflate(parent, R.layout.recipient_list_item, parent, false)
    val layout = view as ConstraintLayout
    // Id of the view being looked up, reported if it is missing
    var missingId = R.id.iv_avatar
    val avatar = ViewFinder.findChildViewById(R.id.iv_avatar, view) as ImageView?
    if (avatar != null) {
      missingId = R.id.iv_selected
      val selected = ViewFinder.findChildViewById(R.id.iv_selected, view) as ImageView?
      if (selected != null) {
        missingId = R.id.tv_participant_role
        val role = ViewFinder.findChildViewById(R.id.tv_participant_role, view) as TextView?
        if (role != null) {
          missingId = R.id.tv_teacher
          val name = ViewFinder.findChildViewById(R.id.tv_teacher, view) as TextView?
          if (name != null) {
            val binding = ActivityLogBinding(layout, layout, avatar, selected, role, name, 4)
            return RecipientViewHolder(this, binding)
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = holder as RecipientViewHolder
    val recipient = getItem(position) as RecipientUI
    val binding = vh.binding
    // A new listener is set on every bind, so a recycled row always acts on the recipient it
    // currently shows.
    binding.first.setOnClickListener(ActionClickListener(recipient, vh.adapter, vh, 9))
    binding.second.contentDescription = recipient.fullName
    // Selection swaps the avatar for the checkmark. INVISIBLE rather than GONE keeps both views'
    // space in the layout, so the row does not reflow when selection toggles.
    binding.second.visibility = if (recipient.isSelected) View.INVISIBLE else View.VISIBLE
    binding.second.loadAvatar(
      avatarUrl = recipient.avatarUrl,
      fullName = recipient.fullName,
      bgColor = recipient.placeHolderBackgroundColor,
      fontColor = recipient.placeHolderFontColor
    )
    binding.third.visibility = if (recipient.isSelected) View.VISIBLE else View.INVISIBLE
    binding.fifth.contentDescription = recipient.fullName
    binding.fifth.text = recipient.fullName
    // Builds the same ward text as MembersAdapter, at most two names plus a count: "Ann,Ben,Cal"
    // gives "Ann, Ben, +1", and a single ward "Ann" gives "Ann".
    if (recipient.role == R.string.guardian) {
      // Guardians also show their wards, listing at most two names
      binding.fourth.text =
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
      // Staff gets its own label; every other role reaching this branch shows the student label.
      binding.fourth.text =
        when (recipient.role) {
          R.string.staff -> vh.staffLabel
          R.string.guardian -> vh.guardianLabel
          else -> vh.studentLabel
        }
    }
  }
}
