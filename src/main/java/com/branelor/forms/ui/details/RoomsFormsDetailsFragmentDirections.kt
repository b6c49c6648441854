package com.branelor.forms.ui.details

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

object RoomsFormsDetailsFragmentDirections {
    /** The privacy policy in the app's web view (the action's arguments name its page and title). */
    fun toPrivacyPolicy(): NavDirections = ActionOnlyNavDirections(R.id.action_roomsFormDetailsFragment_to_privacyPolicy)
}
