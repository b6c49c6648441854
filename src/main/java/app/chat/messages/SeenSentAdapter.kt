/*
 * Lists the participants a message was sent to, each row showing an avatar, role and subtitle
 * beside a checkmark. Whether that checkmark is the seen or the sent icon depends only on
 * showReadReceipts, fixed when the adapter is built, so every row shows the same one. The role
 * text comes from the MessageViewModel, which maps a participant's role to a string resource.
 */
package app.chat.messages

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachments.ui.DiffCallback
import app.ui.binding.ScreenBinding
import app.ui.helpers.loadAvatar
import com.branelor.bereaind.R
import inflation.LayoutInflaterHelper
import models.Participant
import viewmodels.MessageViewModel
import views.ViewFinder

class SeenSentAdapter(
    private val viewModel: MessageViewModel,
    private val showReadReceipts: Boolean
) : ListAdapter<Participant, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  companion object {
    val DIFF_CALLBACK = DiffCallback<Participant>(9)
  }

  /**
   * The barrier is checked but not kept in the binding; the four views after it are kept, in
   * lookup order.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflaterHelper.inflate(parent, R.layout.seen_sent_message_item, parent, false)
    // Id of the view being looked up, reported if it is missing
    var missingId = R.id.barrier
    if (ViewFinder.findChildViewById(R.id.barrier, view) as Barrier? != null) {
      missingId = R.id.iv_avatar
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
              val binding = ScreenBinding(view as ConstraintLayout, avatar, selected, role, name)
              return SeenSentViewHolder(binding, viewModel, showReadReceipts)
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  /**
   * participantTypeToRole must return a string resource id, since its result goes straight to
   * getString. The participant's full name only feeds the avatar, and the subtitle is shown as
   * given.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = holder as SeenSentViewHolder
    val participant = getItem(position) as Participant
    val binding = vh.binding
    (binding.third as ImageView).loadAvatar(
      avatarUrl = participant.avatarUrl,
      fullName = participant.fullName
    )
    // The checkmark is set as the view's background drawable and is fetched from resources again
    // on each bind.
    binding.first.background =
        AppCompatResources.getDrawable(
            binding.root.context,
            if (vh.showReadReceipts) R.drawable.ic_seen_checkmark
            else R.drawable.ic_sent_checkmark
        )
    (binding.second as TextView).text =
        binding.root.resources.getString(
            vh.viewModel.participantTypeToRole(participant.role)
        )
    (binding.fourth as TextView).text = participant.subtitle
  }
}
