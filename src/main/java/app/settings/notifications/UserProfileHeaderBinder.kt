/*
 * Fills the profile header from a UserState. When name, email and phone are all blank, it returns
 * before touching any view, so the header keeps its earlier state.
 */
package app.settings.notifications

import Wc.ExpandableTextViewBinding
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.branelor.bereaind.R
import uc.UserState
import app.util.dpToPx

class UserProfileHeaderBinder(
    private val binding: ExpandableTextViewBinding,
) {

    fun bind(
        user: UserState,
    ) {
        // Null name parts are dropped before joining, so a user with only a first name gets that
        // name alone, with no stray space.
        val nameText = listOfNotNull(
            user.firstName,
            user.lastName
        ).joinToString(" ")

        if (nameText.isBlank() &&
            user.email.isBlank() &&
            user.phone.isBlank()
        ) return

        // Loads the picture URL with the initials as a fallback, passing sizes converted from dp
        // to pixels and a primary-alpha colour. The picture view is shown whenever execution
        // reaches this point.
        binding.pictureView.loadAvatarInfoWithScale(
            user.pictureUrl,
            user.initials,
            dpToPx(10),
            ContextCompat.getColor(binding.root.context, R.color.color_primary_alpha_10),
            dpToPx(10),
            dpToPx(18)
        )
        binding.pictureView.isVisible = true

        binding.nameView.apply {
            text = nameText
            isVisible = !nameText.isBlank()
        }

        binding.contactInfoView.apply {
            // Email takes priority, and the phone is shown only when the email is blank.
            text = when {
                !user.email.isBlank() -> user.email
                user.phone.isBlank().not() -> user.phone
                else -> ""
            }
            isVisible = user.email.isNotEmpty() || user.phone.isNotEmpty()
        }
    }
}
