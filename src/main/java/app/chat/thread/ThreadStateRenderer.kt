/*
 * Maps a ThreadViewState onto the thread screen's views: LOADING and the fallback branch switch
 * visibility, LOADED starts message loading and fills in the header, and ERROR_DIALOG closes the
 * embedded sheet. LOADED picks one of two header paths by the view model's embedded flag: the
 * embedded layout shows class, wards, participants and group controls, while the standalone one
 * sets a toolbar title and menu. Both paths read currentThread.value at render time, and both show
 * translation attribution only when translateMessages is true. LOADED can be rendered repeatedly:
 * the menu is inflated only when the toolbar has no visible items, and the thread-updates observer
 * is replaced each time.
 */
package app.chat.thread

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.databinding.RecipientsBinding
import chat.attachments.AttachmentClickListener
import app.ui.helpers.ParticipantSeparator
import app.ui.helpers.ThreadSettingsSyncAction
import c2.k_2
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class ThreadStateRenderer(
    private val state: ThreadViewState,
    private val fragment: MessagesThreadFragment,
    private val binding: RecipientsBinding
) {

    fun render() {
        when (state) {
            // LOADING only shows views, so anything the fallback branch hid comes back, including
            // the recipient bar.
            ThreadViewState.LOADING -> {
                binding.rvMessages.visible()
                binding.containerForm.visible()
                binding.recipientBar.visible()
                binding.headerTitle.visible()
            }

            ThreadViewState.LOADED -> {
                // launch returns at once, so the view changes below do not wait for message
                // loading.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    MessagesLoadCoroutine(fragment)
                }
                binding.rvMessages.visible()
                binding.searchViewContacts.gone()
                binding.rvRecipient.gone()
                binding.containerForm.visible()
                // Unlike LOADING, LOADED hides the recipient picker: the search field, recipient
                // list and recipient bar.
                binding.recipientBar.gone()

                if (fragment.chatViewModel.isEmbedded) {
                    fragment.binding?.apply {
                        ncButton.setOnClickListener(
                            ThreadClickListener(
                                fragment,
                                1
                            )
                        )

                        // Without a current thread, the embedded header keeps its earlier text and
                        // group listener; only the ncButton listener above is set.
                        fragment.chatViewModel.currentThread.value?.let { thread ->
                            ncTitle.text = buildString {
                                // For example, className "Biology" and wards "2" give the title
                                // "Biology | 2".
                                append(thread.className)
                                append(" | ")
                                append(thread.wards)
                            }
                            // A null thread or a null flag hides the attribution in the same way
                            // false does.
                            tvNcGoogleAttribution.visibility =
                                if (fragment.chatViewModel.currentThread.value?.translateMessages == true) {
                                    VISIBLE
                                } else {
                                    GONE
                                }
                            ivNcGoogleAttribution.visibility =
                                if (fragment.chatViewModel.currentThread.value?.translateMessages == true) {
                                    VISIBLE
                                } else {
                                    GONE
                                }
                            val participantNames =
                                thread.participants.map { it.displayName() }

                            // Names beyond the first four are summarised as "+N"
                            val remaining = participantNames.size - 4
                            // With 6 names, remaining is 2, so the text is the first four
                            // transformed names, the default ", " separator, then "+2". With 4 or
                            // fewer names nothing is truncated, and the empty fallback is never
                            // appended.
                            val truncatedSuffix =
                                if (remaining > 0) "+${remaining}" else null
                            ncParticipants.text = participantNames.joinToString(
                                limit = 4,
                                truncated = truncatedSuffix ?: "",
                                transform = ParticipantSeparator(0)
                            )
                            tvNcGroupIndicator.isVisible = thread.isGroupChat
                            groupButton.setOnClickListener(
                                AttachmentClickListener(
                                    7,
                                    fragment,
                                    thread
                                )
                            )
                        }
                    }
                } else {
                    fragment.binding?.apply {
                        // A null or blank title falls back to threadName(); with no current
                        // thread, the header text becomes null.
                        val titleToSet =
                            fragment.chatViewModel
                                .currentThread
                                .value
                                ?.title
                                ?.takeIf { it.isNotBlank() }
                                ?: fragment
                                    .chatViewModel
                                    .currentThread
                                    .value
                                    ?.threadName()

                        headerTitle.apply {
                            text = titleToSet
                            visible()
                        }
                        translationAttribution.visibility =
                            if (fragment.chatViewModel.currentThread.value?.translateMessages == true) {
                                VISIBLE
                            } else {
                                GONE
                            }

                        ivGoogleAttribution.visibility =
                            if (fragment.chatViewModel.currentThread.value?.translateMessages == true) {
                                VISIBLE
                            } else {
                                GONE
                            }

                        with(toolbar) {
                            // Without this check, each LOADED render would add the menu entries
                            // again. The fallback branch clears the menu, which lets a later
                            // LOADED inflate it anew.
                            if (!menu.hasVisibleItems()) {
                                inflateMenu(R.menu.thread_menu)
                                menu.findItem(R.id.moreItem)
                                    .setOnMenuItemClickListener(
                                        MoreMenuClickListener(
                                            0,
                                            fragment
                                        )
                                    )
                            }
                        }
                    }
                }
                // Registered against viewLifecycleOwner, so updates stop when the fragment's view
                // is destroyed; a render again replaces the observer an earlier one added.
                fragment.chatViewModel.threadUpdates.removeObservers(fragment.viewLifecycleOwner)
                fragment.chatViewModel.threadUpdates.observe(fragment.viewLifecycleOwner,
                    k_2(
                        AnalyticsTracker(
                            fragment,
                            1
                        )
                    )
                )
            }

            ThreadViewState.ERROR_DIALOG -> {
                // Only an embedded thread reacts to ERROR_DIALOG; otherwise this state changes
                // nothing.
                if (fragment.chatViewModel.isEmbedded) {
                    // Close the bottom sheet hosting this thread's navigation graph
                    (fragment.parentFragment as NavHostFragment?)?.parentFragment?.let {
                        (it as BottomSheetDialogFragment).dismiss()
                    }
                    val groupSharedViewModel = fragment.sharedViewModel
                    // This runs in the shared view model's scope rather than the fragment's, so
                    // the sync is not tied to the view the dismiss takes down.
                    groupSharedViewModel.viewModelScope.launch {
                        ThreadSettingsSyncAction(groupSharedViewModel, true)
                    }
                }
            }

            else -> {
                // Every other state hides the thread and recipient views and empties the toolbar
                // menu, but leaves containerForm as it was.
                binding.searchViewContacts.gone()
                binding.rvMessages.gone()
                binding.recipientBar.gone()
                (binding.toolbar as Toolbar).apply {
                    this.menu.clear()
                }
                binding.headerTitle.gone()
                binding.rvRecipient.gone()
            }
        }
    }
}
