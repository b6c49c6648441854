/*
 * Serves as a callback whose behaviour kind selects. With kind 0 it rebuilds the recipient chip
 * group from a list of RecipientUI, and with any other kind it shows the error whose string
 * resource id it is given. Each chip carries the user id as its tag and a close-icon listener.
 * After each chip is added, any chip tagged add_participants is taken out, and an add chip is
 * inflated again at the end only while the view model's limits allow. Every path returns Unit.
 */
package app.chat.thread

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.ActionClickListener
import com.branelor.bereaind.R
import com.branelor.chat.databinding.RecipientsBinding
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.RecipientUI
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import extensions.isNotNullOrZero
import snackbar.showSnackbar

class RecipientChipBinder(val binding: RecipientsBinding, val fragment: MessagesThreadFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (this.kind) {
            0 -> {
                val list = value as List<RecipientUI>
                // The group is cleared first so that repeated calls with a new list replace the
                // chips instead of stacking them.
                val chipGroup = (this.binding.recipientsChipGroup as ChipGroup).apply { this.removeAllViews() }
                for (recipientUI in list) {
                    val inflater = this.fragment.layoutInflater
                    val threadBinding = this.fragment.binding
                    // The parent passed here is only used for layout params, because attachToRoot
                    // is false; the chip is then added to this binding's group.
                    val chip = inflater.inflate(R.layout.input_chip, threadBinding?.recipientsChipGroup as ChipGroup?, false) as Chip
                    chip.tag = recipientUI.userId
                    chip.text = recipientUI.fullName
                    chip.isClickable = false
                    chip.isCheckable = false
                    chip.setOnCloseIconClickListener(ActionClickListener(this.fragment, recipientUI, chip, 7))
                    chipGroup.addView(chip)

                    // The "add participants" chip is removed and re-added so it stays last
                    var addView: View? = null
                    var index = 0
                    // Only the first child tagged add_participants is found and removed; any later
                    // match would stay in the group.
                    while (index < chipGroup.childCount) {
                        val child = chipGroup.getChildAt(index) ?: throw IndexOutOfBoundsException()
                        index++
                        if (child.tag == "add_participants") {
                            addView = child
                            break
                        }
                    }
                    if (addView != null) {
                        chipGroup.removeView(addView)
                    }
                    // The add chip returns only while the maximum exceeds the whole list size and
                    // the contacts outnumber the chips now in the group. For example, with a
                    // maximum of 5, 3 recipients and 4 contacts, the last pass has 3 chips, so an
                    // add chip is appended; with 3 contacts it is not.
                    val isMoreAvailable = (this.fragment.viewModel.maxParticipants.value as Number).toInt() > list.size
                    if (isMoreAvailable && (this.fragment.viewModel.contacts.value as List<*>).size > chipGroup.childCount) {
                        val addChip = this.fragment.layoutInflater.inflate(R.layout.input_chip_add, chipGroup, false) as Chip
                        addChip.setOnClickListener(ThreadClickListener(this.fragment, 2))
                        chipGroup.addView(addChip)
                    }
                }
                // The hint shows only for an empty list; otherwise it is cleared to an empty
                // string.
                val hintText = if (list.isEmpty()) {
                    this.fragment.getString(R.string.select_user_hint)
                } else {
                    ""
                }
                (this.binding.recipientsHint as AppCompatTextView).text = hintText
                return Unit
            }
            else -> {
                // Any other kind treats the value as a string resource id; a value that fails
                // isNotNullOrZero shows nothing.
                val intValue = value as Int
                // Only this error also calls into the nav controller after the snackbar, which
                // goes on the activity's content, as the pop removes the thread's own views.
                if (intValue == R.string.error_create_thread_banner_content) {
                    val bannerMessage = this.fragment.getString(intValue)
                    showSnackbar(this.fragment.requireActivity().findViewById(android.R.id.content), bannerMessage, true)
                    // The pop leaves the thread screen after the error about creating a thread.
                    this.fragment.findNavController().popBackStack()
                    return Unit
                }
                if (isNotNullOrZero(intValue)) {
                    val regularBannerMessage = this.fragment.getString(intValue)
                    showSnackbar(this.binding.root, regularBannerMessage, true)
                    return Unit
                }
                return Unit
            }
        }
    }
}
