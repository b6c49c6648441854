/*
 * Each bind fills one row in a fixed order: the joined name and title lines, a circle-cropped
 * Glide avatar, a row tap that navigates with the member in a bundle, and at most one contact
 * action. That action goes through NoteClickListener, which receives the view model, the label
 * resource, the value and the holder.
 */
package staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import app.attachments.ui.DiffCallback
import behavior.ui.NoteClickListener
import com.branelor.bereaind.R
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.bumptech.glide.Glide

/**
 * The staff directory. A row opens the member's detail sheet; its contact button offers the
 * website when the member has one, else an e-mail, else a call when there is a phone number.
 */
class StaffAdapter(private val viewModel: StaffViewModel) :
    ListAdapter<StaffMemberUI, StaffViewHolder>(DiffCallback<StaffMemberUI>(22)) {

    /**
     * The row layout is inflated unattached because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StaffViewHolder(StaffListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: StaffViewHolder, position: Int) {
        val member = getItem(position)
        with(holder.binding) {
            // Missing name parts are dropped, so "Ana" and null give "Ana" and two nulls give "";
            // the title line works the same way, so "Teacher" and "Math" give "Teacher · Math".
            val fullName = listOfNotNull(member.firstName, member.lastName).joinToString(" ")
            name.text = fullName
            title.text = listOfNotNull(member.title, member.department).joinToString(" · ")
            avatar.contentDescription = fullName
            Glide.with(avatar).load(member.imageUrl).circleCrop().into(avatar)
            // The bundle key "staffMember" must match the key
            // StaffDetailBottomSheetArgs.fromBundle reads, or the sheet throws on a missing
            // argument.
            root.setOnClickListener {
                it.findNavController().navigate(
                    R.id.action_staffFragment_to_staffDetailBottomSheet,
                    Bundle().apply { putSerializable("staffMember", member) },
                )
            }
            // The checks run in order, so a member with both a website and a phone gets only the
            // website action; each pair holds a label resource and its value.
            val contact = when {
                !member.website.isNullOrBlank() -> R.string.website to member.website
                !member.email.isNullOrBlank() -> R.string.email to member.email
                !member.phone.isNullOrBlank() -> R.string.staff_button_call to member.phone
                else -> null
            }
            // Visibility is set on every bind because rows are reused, so a member without contact
            // details does not show a previous member's button.
            contactButton.visibility = if (contact == null) View.GONE else View.VISIBLE
            if (contact != null) {
                contactButton.setText(contact.first)
                contactButton.setOnClickListener(NoteClickListener(viewModel, contact.first, contact.second, holder))
            }
        }
    }
}
