/*
 * Filters the recipients shown in the fragment's adapter by the current user's role. Guardians and
 * students see only recipients whose role equals the staff string resource id. Every other role,
 * including a missing user or role, sees the full list unchanged.
 */
package app.chat.thread

import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.RecipientUI
import users.UserUI

class RecipientFilterCoroutine(val fragment: MessagesThreadFragment) : suspend (List<RecipientUI>) -> Unit {

    override suspend fun invoke(recipients: List<RecipientUI>) {
        val list: List<RecipientUI>
        val userUI = fragment.viewModel.currentUser.value as UserUI?
        val role = userUI?.role
        // Guardians and students may only message staff
        if (role == null || (role != "guardian" && role != "student")) {
            list = recipients
        } else {
            val staffOnly = ArrayList<RecipientUI>()
            for (recipient in recipients) {
                if (recipient.role == R.string.staff) {
                    staffOnly.add(recipient)
                }
            }
            list = staffOnly
        }
        fragment.recipientsAdapter.submitList(list)
    }
}
