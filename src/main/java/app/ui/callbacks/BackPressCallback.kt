/*
 * Routes a back press to screen-specific handling through one OnBackPressedCallback type. The
 * constructor stores a numeric kind and a target, and handleOnBackPressed casts the target to the
 * type that kind expects. Any kind outside 0 to 11 treats the target as MainActivity and chooses
 * tab-aware handling from the current tab and destination. A target of the wrong type fails with a
 * ClassCastException only when back is pressed.
 */
package app.ui.callbacks

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.bereaind.R
import com.branelor.forms.ui.details.RoomsFormsDetailsFragment
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.media.formsv2.details.FormV2DetailsFragment
import com.branelor.media.settings.ui.ConsultTermsOfUseFragment
import com.branelor.submit.assignment.SubmitAssignmentFragment
import com.branelor.submit.assignment.dismiss
import com.branelor.submit.assignment.ViewAssignmentFragment
import extensions.orZero
import navigation.PrimaryNavTab.Announcements as AnnouncementsTab
import navigation.PrimaryNavTab.Classrooms as ClassroomsTab
import navigation.PrimaryNavTab.Home as HomeTab
import app.main.ui.MainActivityAction
import navigation.PrimaryNavTab.Messages as MessagesTab
import app.main.ui.handleBackPress

/**
 * Back-press callback shared by several screens; [kind] selects which handling runs
 * and [target] is the object it acts on.
 */
class BackPressCallback : OnBackPressedCallback {
    /**
     * Values 0 to 11 have their own branches, and any other value falls to the MainActivity
     * branch.
     */
    val kind: Int
    /**
     * Must match the type that the chosen kind casts to, because the cast only happens on a back
     * press.
     */
    val target: Any

    constructor(kind: Int, target: Any) : super(true) {
        this.kind = kind
        this.target = target
    }

    // Creates the callback disabled; the flag only selects this overload.
    constructor(kind: Int, target: Any, startDisabled: Boolean) : super(false) {
        this.kind = kind
        this.target = target
    }

    /**
     * Stores the block as the target under kind 6, and passes enabled straight to the base class.
     */
    constructor(onBackPressed: OnBackPressedCallback.() -> Unit, enabled: Boolean) : super(enabled) {
        this.kind = 6
        this.target = onBackPressed
    }

    override fun handleOnBackPressed() {
        when (kind) {
            0 -> (target as FormV2DetailsFragment).handleBackPress()

            1 -> (target as AttachmentViewerFragment).returnAttachmentsToParent()

            2 -> {
                val fragment = target as LoginFragment
                // Steps back through the web view's own history first. Only when that history is
                // empty is the session cleared and the view reset.
                if (fragment.binding!!.wvSocialLogin.canGoBack()) {
                    fragment.binding!!.wvSocialLogin.goBack()
                } else {
                    fragment.viewModel.clearSession()
                    fragment.binding!!.wvSocialLogin.clearView()
                }
            }

            3 -> (target as TermsOfUseFragment).viewModel.dismiss()

            4 -> (target as RoomsFormsDetailsFragment).showExitConfirmation()

            5 -> {
                val fragmentManager = target as FragmentManager
                // Runs queued transactions first so the pop acts on the up-to-date back stack.
                fragmentManager.executePendingTransactions()
                if (isEnabled) {
                    fragmentManager.popBackStackImmediate()
                } else {
                    // When disabled, hands the press to the activity of the first fragment. With
                    // no fragments or no activity, nothing happens.
                    fragmentManager.fragments.firstOrNull()?.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val onBackPressed = target as OnBackPressedCallback.() -> Unit
                // Passing this as the receiver lets the block act on the callback itself, for
                // example by reading or changing isEnabled.
                onBackPressed.invoke(this)
            }

            7 -> (target as SubmitAssignmentFragment).viewModel.dismiss()

            8 -> (target as ViewAssignmentFragment).viewModel.dismiss()

            9 -> (target as ConsultTermsOfUseFragment).findNavController().navigateUp()

            10 -> (target as NavController).popBackStack()

            11 -> {
                val fragment = target as DocumentsFragment
                val searchItem = fragment.searchMenuItem
                // The search view is collapsed only when it is expanded, but the search is cleared
                // in both cases.
                if (searchItem != null && searchItem.isActionViewExpanded) {
                    fragment.searchMenuItem?.collapseActionView()
                }
                fragment.documentsViewModel.clearSearch()
            }

            else -> {
                val mainActivity = target as MainActivity
                val navController = mainActivity.navController
                val currentDestination = navController.currentDestination
                val destinationId = currentDestination?.id.orZero()
                val currentTab = mainActivity.mainViewModel.state.value.tab

                // True on the Classrooms tab when the destination is a secondary tab screen, or
                // when its parent graph sits directly inside materials_nav_graph.
                val handleAsSecondary =
                    currentTab == ClassroomsTab &&
                            (MainActivity.secondaryTabIds.contains(destinationId) ||
                                    (currentDestination?.parent?.let { parent ->
                                        parent.parent?.let { grandparent ->
                                            grandparent.id == R.id.materials_nav_graph &&
                                                    mainActivity.mainViewModel.state.value.tab == ClassroomsTab
                                        }
                                    } == true))

                val handleAsHome =
                    currentTab == HomeTab && MainActivity.homeTabIds.contains(destinationId)

                val handleAsNotification =
                    (currentTab == MessagesTab || currentTab == AnnouncementsTab) &&
                            MainActivity.notificationTabIds.contains(destinationId)

                // Checks run in order, so the secondary case wins over home and notification. A
                // notification-tab destination on Messages or Announcements switches to
                // Classrooms, and if nothing matches, MainActivity's own handleBackPress runs.
                when {
                    handleAsSecondary -> {
                        val mainViewModel = mainActivity.mainViewModel
                        mainViewModel.handleClassroomBack(MainActivityAction(mainActivity, 0))
                    }

                    handleAsHome -> {
                        val mainViewModel = mainActivity.mainViewModel
                        mainViewModel.handleHomeBack(MainActivityAction(mainActivity, 1))
                    }

                    handleAsNotification -> mainActivity.mainViewModel.navigateTo(
                        ClassroomsTab,
                        null
                    )

                    else -> mainActivity.handleBackPress()
                }
            }
        }
    }
}
