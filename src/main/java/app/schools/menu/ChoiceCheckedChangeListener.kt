/*
 * Reacts to a compound button being toggled in one of three ways, chosen by the type it was built
 * with, and casts owner and item to what that way needs. Type 0 resets a school's favourite
 * checkbox to the school's own flag when the box is cleared while no school in the model is a
 * favourite. Type 1 drives the SMS switch of the announcement notification settings. It opens an
 * SMSNotificationFragment dialog before turning SMS on and updates the subscription when turning
 * it off. Any other type keeps a form field's list of checked option values and its summary text
 * in step.
 */
package app.schools.menu

import com.branelor.media.settings.ui.AnnouncementsNotificationsBinding as FormQuestionBinding
import Ma.School
import android.support.v4.media.session.b_2
import android.text.TextUtils
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.AnnouncementsNotificationsFragment
import com.branelor.media.settings.ui.SMSNotificationFragment
import com.google.android.material.checkbox.MaterialCheckBox
import c6.NotificationType
import cm.NumberHelper
import app.sync.CheckBoxSubscriber
import app.settings.notifications.SettingsToggleCallback
import app.settings.notifications.NotificationsViewModel
import app.ui.helpers.AvatarLoader
import w9.FieldOption
import w9.FormField
import z9.FormLayoutBuilder
import androidx.fragment.app.FragmentManager
import java.util.ArrayList

class ChoiceCheckedChangeListener(
    val type: Int,
    val owner: Any,
    val item: Any
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when (type) {
            0 -> {
                // Checking the box needs no handling here, so only an uncheck is examined.
                if (!isChecked) {
                    val businessUnit = owner as FavoriteSchoolViewHolder
                    val list = businessUnit.viewModel.schools.value as Iterable<School>
                    val selectedSchools = ArrayList<School>()
                    for (element in list) {
                        if (element.isFavorite) {
                            selectedSchools.add(element)
                        }
                    }
                    // Setting the box to item.isFavorite undoes the uncheck only when that flag is
                    // true.
                    if (NumberHelper.isEmptyList(selectedSchools)) {
                        (businessUnit.binding.checkBox as MaterialCheckBox).isChecked = (item as School).isFavorite
                    }
                }
            }
            1 -> {
                val fragment = owner as AnnouncementsNotificationsFragment
                // smsOptedIn is read before anything changes. A switch turned on while already
                // opted in therefore matches neither branch and does nothing.
                val isSubscribed = b_2.E((fragment.announcementsViewModel.smsOptedIn.value as Boolean?))
                val binding = item as FormQuestionBinding
                if (!isSubscribed && isChecked) {
                    val fragmentManager: FragmentManager = fragment.parentFragmentManager
                    val notificationsViewModel = fragment.announcementsViewModel
                    // Both callbacks wrap the same binding. The dialog gets mode 1 as its result
                    // callback and mode 2 as its dismiss callback.
                    val callback = SettingsToggleCallback(
                        binding,
                        1
                    )
                    val dismissCallback = SettingsToggleCallback(
                        binding,
                        2
                    )
                    val dialog = SMSNotificationFragment()
                    dialog.viewModel = notificationsViewModel
                    dialog.onDismissCallback = dismissCallback
                    dialog.onResultCallback = callback
                    // The class's simple name serves as the fragment tag for show.
                    val tag = SMSNotificationFragment::class.simpleName
                    dialog.show(fragmentManager, tag)
                } else if (!isChecked) {
                    val announcementsViewModel = fragment.notificationViewModel as NotificationsViewModel
                    val updateSubscribedMergedModel = fragment.announcementsViewModel
                    // The subscription is turned off through notificationViewModel, and the
                    // announcements view model is passed along with it.
                    announcementsViewModel.updateSubscription(false, NotificationType.SMS, updateSubscribedMergedModel)
                    // smsOptedIn is read a second time after the update, and the opted-out message
                    // appears only when this second read yields true.
                    val showNotification =
                        b_2.E((fragment.announcementsViewModel.smsOptedIn.value as Boolean?))
                    if (showNotification) {
                        val binding2 = binding.rootLayout as ConstraintLayout
                        AvatarLoader.showMessage(
                            binding2,
                            R.string.opted_out_success_message,
                            false,
                            14
                        )
                    }
                }
            }

            else -> {
                val fieldOption = item as FieldOption
                val or = fieldOption.value
                val checkboxSubscriber = owner as CheckBoxSubscriber
                // Values are kept in the order they were checked, so checking A and then B gives
                // the list A, B, and unchecking A leaves only B.
                val delimiter = checkboxSubscriber.selectedValues as ArrayList<String>
                if (isChecked) {
                    delimiter.add(or)
                } else {
                    delimiter.remove(or)
                }
                val fadeInAnimation = AnimationUtils.loadAnimation(
                    (checkboxSubscriber.builder as FormLayoutBuilder).context,
                    android.R.anim.fade_in
                )
                val size = delimiter.size
                val prefilledText = checkboxSubscriber.textView as TextView
                // With at least one value, the text joins them with a comma and space, for example
                // A, B. Clearing every value falls back to the field's placeholder.
                if (size > 0) {
                    prefilledText.text = TextUtils.join(", ", delimiter)
                } else {
                    val field = checkboxSubscriber.field as FormField
                    prefilledText.text = field.placeholder
                }
                // The fade-in runs on every toggle, including when the text goes back to the
                // placeholder.
                prefilledText.startAnimation(fadeInAnimation)
            }
        }
    }
}
