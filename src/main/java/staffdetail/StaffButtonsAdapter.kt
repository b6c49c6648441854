package staffdetail

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton

/**
 * The action buttons of the staff detail sheet: call when the member has a phone number, open the
 * website when there is one. The buttons are fixed from the member loaded when the adapter is built.
 */
class StaffButtonsAdapter(private val viewModel: StaffDetailViewModel) :
    RecyclerView.Adapter<StaffButtonsAdapter.ButtonHolder>() {

    val buttons: List<Int> = viewModel.staffMember.value.let { member ->
        listOfNotNull(
            R.string.staff_button_call.takeIf { !member?.phone.isNullOrBlank() },
            R.string.staff_button_website.takeIf { !member?.website.isNullOrBlank() },
        )
    }

    class ButtonHolder(val button: MaterialButton) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ButtonHolder(MaterialButton(parent.context))

    override fun getItemCount() = buttons.size

    override fun onBindViewHolder(holder: ButtonHolder, position: Int) {
        val label = buttons[position]
        holder.button.setText(label)
        holder.button.setOnClickListener { view ->
            val member = viewModel.staffMember.value ?: return@setOnClickListener
            when (label) {
                R.string.staff_button_call -> viewModel.callPhone(member.phone.orEmpty())
                else -> view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(member.website)))
            }
        }
    }
}
