/*
 * Dispatches one call to one of many unrelated UI and data callbacks, picked by the integer action
 * code fixed when the object is built. The primary and secondary fields hold the objects a branch
 * captured, and each branch casts them and the invoke argument to its own types, so the code and
 * the captured objects must be paired correctly or the cast throws ClassCastException. The
 * branches cover form submission results, date and option answers, chat message options, feed,
 * filter and settings rendering, and suspend data-source writes. Every branch returns Unit except
 * codes 11 to 13, which return what the data-source call returns, and any code without its own
 * branch falls into the final else.
 */
package app.ui.callbacks

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.branelor.attachments.provider.domain.models.Attachment
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.MessageUI
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.core.ui.customviews.OtpView
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.forms.ui.RoomsFormsFragment
import com.branelor.forms.ui.details.RoomsFormsDetailsFragment
import com.branelor.media.formsv2.details.ESignatureEmailValidationFragment
import com.branelor.media.formsv2.details.FormV2DetailsFragment
import com.branelor.media.home.ui.HomeFragment
import com.branelor.media.livefeed.ui.LiveFeedFragment
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.media.settings.ui.SMSNotificationFragment
import com.branelor.rooms.streams.ui.announcements.AnnouncementDetailFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import app.chat.groups.GroupItemContent
import app.chat.groups.GroupItemContentType
import app.chat.groups.GroupListSingletons
import app.chat.groups.GroupedListState
import app.chat.model.ChatGroup
import app.chat.thread.GroupHeaderContent
import app.chat.thread.MessageApproveAction
import app.chat.thread.MessageDeleteAction
import app.chat.thread.MessageOption
import app.chat.thread.MessageOptions
import app.chat.thread.MessageReportAction
import app.chat.thread.MessageResolveAction
import app.chat.thread.MessageRestoreAction
import app.classrooms.ClassroomInfo
import app.ui.compose.ClassroomRecord
import app.classwork.ClassworkSummary
import app.data.records.RecordsBatchDataSource
import app.data.records.RecordsDataSource
import app.data.records.RecordsSyncDataSource
import app.data.records.model.Record
import app.dispatch.HandlerDispatcher
import app.filters.FeedFilter
import bindings.EmailFormBinding
import app.forms.databinding.FormOptionsBinding
import formbinding.EventItemBinding as FormQuestionBinding
import holders.DateChoiceViewHolder as DateInputViewHolder
import holders.DateTimeViewHolder
import holders.MultipleOptionViewHolder
import models.DateTimeQuestion
import models.MultipleOptionQuestion
import options.RadioOption
import app.forms.rooms.RoomsFormsPagerAdapter
import actions.RefreshListenerAction
import app.home.databinding.HomeFeedBinding
import app.home.feed.HomeFeedAdapter
import app.home.feed.HomeFeedUpdateJob
import app.home.feed.SnapOnScrollBehavior
import app.home.feed.SnapOnScrollListener
import app.home.model.DailyMenu
import app.home.model.HomeFeed
import app.home.snap.FeedSnapHelper
import app.livefeed.LiveFeedClickListener
import app.locks.LockImpl
import app.locks.LockWaiter
import app.media.attachments.AttachmentsAdapter
import app.media.databinding.ClassworkListBinding
import app.media.databinding.NewsBinding
import app.news.NewsRefreshListener
import app.paging.FilteredPagingSource
import posts.AttachmentsListItem
import app.settings.SettingsFragmentBinding
import databinding.FragmentSmsBinding
import timezones.TimezoneItem
import app.settings.notifications.TimezoneItemHolder
import app.settings.time.DeliveryTime
import app.sync.ObserverSession
import app.sync.ResolvedValue
import app.tasks.ResumeTask
import app.ui.compose.SessionWrapper
import app.ui.compose2.PreferencesViewModel
import app.ui.compose2.SettingsState
import app.ui.compose2.SettingsStore
import app.ui.forms.FragmentBinding
import app.ui.error.ErrorBannerBinding
import app.ui.helpers.AvatarLoader
import app.ui.input.KeyboardActionValue
import lazyitems.IndexedContentType
import app.ui.listeners.SwipeRefreshCallback
import paging.LoadingState
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Callback that runs one of several UI actions, selected by [action], on [primary] and [secondary].
 */
class MultiActionFunction(
    val action: Int,
    val primary: Any?,
    val secondary: Any?
) : (Any?) -> Any? {
    /**
     * The opt-in is needed because branch 17 calls LazyListScope.stickyHeader, which Compose
     * foundation marks as experimental API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(input: Any?): Any? {
        // Codes 0 to 28 each have a branch, and any other value, negative ones included, goes to
        // else.
        when (action) {
            // Branch 0 handles the outcome of the e-signature email OTP check, where the event
            // content is a success flag.
            0 -> {
                // The content is read through getContentIfNotHandled, so a redelivered event is
                // ignored.
                val success = (input as SessionWrapper).getContentIfNotHandled() as Boolean? ?: return Unit
                val frag = primary as ESignatureEmailValidationFragment
                if (success) {
                    // On success the pending email is passed back as validated, and the form is
                    // not touched.
                    frag.returnValidationResult(frag.pendingEmail, true)
                } else {
                    // On failure three cues are shown together: the OTP icon takes the error
                    // color, the OTP view enters its error state and the incorrect-code message is
                    // shown against the toolbar layout.
                    val binding = secondary as EmailFormBinding
                    (binding.otpIcon as ImageView).imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor((binding.root as ConstraintLayout).context, R.color.colorError)
                    )
                    (binding.otpView as OtpView).setError()
                    AvatarLoader.showErrorMessage(
                        binding.toolbar as ConstraintLayout,
                        frag.resources.getString(R.string.incorrect_otp_code)
                    )
                }
                return Unit
            }
            // Branch 1 handles a FormV2 submission result, where true means the send failed, so
            // the boolean's meaning is the reverse of branch 18.
            1 -> {
                // The wrapper itself may be null, and both a null wrapper and already-handled
                // content skip all UI work.
                val failed = (input as SessionWrapper?)?.getContentIfNotHandled() as Boolean?
                if (failed != null) {
                    val frag = secondary as FormV2DetailsFragment
                    if (failed) {
                        AvatarLoader.showSnackbar(
                            (primary as FormQuestionBinding).root as CoordinatorLayout,
                            frag.getString(R.string.submit_form_error),
                            true
                        )
                    } else {
                        // A missing form or name becomes an empty string, so the success message
                        // is still built.
                        val name = frag.formViewModel.form?.name ?: ""
                        // The form name is passed as the single format argument of the localized
                        // success string.
                        val messageFmt = String.format(frag.getString(R.string.successfully_sent_notification), name)
                        // The message goes into a one-entry Bundle under the key "formMessage",
                        // which the receiving listener must read by that key.
                        val result = Bundle(1).apply { putString("formMessage", messageFmt) }
                        // The result is posted under "formResult" before the back stack is popped,
                        // so the destination underneath gets it when its listener starts.
                        frag.setFragmentResult("formResult", result)
                        frag.findNavController().popBackStack()
                    }
                }
                return Unit
            }
            // Branch 2 merges a freshly uploaded batch into the attachments cached for one
            // question of the form view model.
            2 -> {
                // A null batch leaves the cache untouched and launches no job.
                val result = input as List<Attachment>?
                if (result != null) {
                    val viewModel = (primary as FormV2DetailsFragment).formViewModel
                    val questionId = (secondary as AttachmentsState).questionId
                    // The question's cached attachments come first and the new batch is appended
                    // after them. For example, with a limit of 5 and 4 cached, only 1 of a batch
                    // of 3 is added, because the limit is checked per file.
                    val allAttachments = ArrayList<AttachmentUI>()
                    val cache = viewModel.attachmentsCache
                    val mainAttachments = cache.attachmentsByQuestion[questionId]
                    allAttachments.addAll(mainAttachments ?: listOf())
                    // Each domain attachment becomes an AttachmentUI, with the public URL as its
                    // url and the numeric file size turned into a string.
                    val mapped = result.map {
                        AttachmentUI(
                            id = it.id,
                            fileName = it.fileName,
                            url = it.publicUrl,
                            mimeType = it.mimeType,
                            fileSize = it.fileSize.toString(),
                            isFlagged = it.isFlagged,
                            altText = it.altText,
                        )
                    }
                    // The limit is checked before each file of the batch is added.
                    if (allAttachments.size < viewModel.maxAttachments) {
                        mapped.forEach {
                            // The contains check relies on AttachmentUI equality, so an item equal
                            // to one already in the list is skipped and a repeated delivery adds
                            // nothing.
                            if (allAttachments.size < viewModel.maxAttachments && !allAttachments.contains(it)) {
                                allAttachments.add(it)
                            }
                        }
                    }
                    // The entry is replaced even when nothing was added, so the cache always holds
                    // a fresh list for this question.
                    cache.attachmentsByQuestion[questionId] = allAttachments
                    // The update job is launched only after the cache write, so any read of the
                    // cache it makes sees the merged list, and it runs within viewModelScope.
                    viewModel.viewModelScope.launch(block = AttachmentsUpdateJob(viewModel, questionId, null))
                }
                return Unit
            }
            // Branch 3 stores a picked date for a date-time question shown by DateTimeViewHolder.
            3 -> {
                val dateMillis = input as Long?
                val sdf = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val formattedDate = sdf.format(dateMillis)
                val binding = (primary as DateTimeViewHolder).binding
                // The error banner and the container's error background are cleared together, and
                // only when the banner is showing.
                if (binding.errorLayout.root.isVisible) {
                    binding.errorLayout.root.isVisible = false
                    binding.container.background = null
                }
                // The inline field error is cleared on every pick, even when no banner was shown.
                binding.inputLayout.error = null
                binding.dateInput.setText(formattedDate)
                // The answer sent to the server uses the fixed yyyy-MM-dd pattern, kept apart from
                // the localized display text.
                val sdfServer = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                sdfServer.timeZone = TimeZone.getTimeZone("UTC")
                val formattedDateServer = sdfServer.format(dateMillis)
                (secondary as DateTimeQuestion).answer = formattedDateServer
                return Unit
            }
            // Branch 4 does the same as branch 3 for DateInputViewHolder, but this holder has no
            // error banner, so only the field error is cleared.
            4 -> {
                val dateMillis = input as Long?
                val sdf = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val formattedDate = sdf.format(dateMillis)
                val binding = (primary as DateInputViewHolder).binding
                (binding.inputLayout as TextInputLayout).error = null
                (binding.dateInput as TextInputEditText).setText(formattedDate)
                val sdfServer = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                sdfServer.timeZone = TimeZone.getTimeZone("UTC")
                val formattedDateServer = sdfServer.format(dateMillis)
                (secondary as DateTimeQuestion).answer = formattedDateServer
                return Unit
            }
            // Branch 5 toggles one option of a multiple-option question and refreshes the dropdown
            // summary.
            5 -> {
                val item = input as RadioOption
                // The option's own flag is flipped first, and the holder's selectedOptions list is
                // then toggled to match it.
                item.isSelected = !item.isSelected
                with(primary as MultipleOptionViewHolder) {
                    if (!selectedOptions.contains(item)) {
                        selectedOptions.add(item)
                    } else {
                        selectedOptions.remove(item)
                    }
                    val dropdown = binding.dropdown as AutoCompleteTextView
                    val resources = (binding.root as ConstraintLayout).resources
                    val question = secondary as MultipleOptionQuestion
                    // The count comes from the isSelected flags across the question's options, not
                    // from selectedOptions; with two options flagged, the plural resource is
                    // formatted for 2.
                    val selectedCount = question.options.filter { it.isSelected }.size
                    var quantityString: String? = resources.getQuantityString(
                        R.plurals.items_selected,
                        selectedCount,
                        question.options.filter { it.isSelected }.size
                    )
                    // When nothing is selected the summary becomes an empty string instead of a
                    // zero-count phrase.
                    if (selectedOptions.isEmpty()) {
                        quantityString = null
                    }
                    dropdown.setText(quantityString ?: "")
                    val errorView = (binding.errorLayout as ErrorBannerBinding).root
                    // The error banner and the options background are cleared only once at least
                    // one option is selected, so deselecting the last option never hides a banner.
                    if (errorView.isVisible && selectedOptions.size > 0) {
                        errorView.isVisible = false
                        (binding.optionsContainer as LinearLayout).background = null
                    }
                }
                return Unit
            }
            // Branch 6 turns a chosen message option into a view model action for the captured
            // message.
            6 -> {
                val frag = primary as MessagesThreadFragment
                val message = secondary as MessageUI
                when (input as MessageOption) {
                    // Delete passes only the message id, while approve, resolve, report and
                    // restore pass the whole message.
                    MessageOptions.DELETE -> frag.viewModel.onAction(MessageDeleteAction(message.id))
                    MessageOptions.APPROVE -> frag.viewModel.onAction(MessageApproveAction(message))
                    MessageOptions.RESOLVE -> frag.viewModel.onAction(MessageResolveAction(message))
                    MessageOptions.REPORT -> frag.viewModel.onAction(MessageReportAction(message))
                    MessageOptions.ALREADY_REPORTED -> {
                        // The already-reported and already-resolved notices need the fragment
                        // binding, and nothing is shown once it is null.
                        frag.binding?.clBreakfast?.let {
                            AvatarLoader.showSnackbarRes(
                                it,
                                R.string.text_message_already_reported,
                                true
                            )
                        }
                    }
                    MessageOptions.ALREADY_RESOLVED -> {
                        frag.binding?.clBreakfast?.let {
                            AvatarLoader.showSnackbarRes(
                                it,
                                R.string.text_message_already_resolved,
                                true
                            )
                        }
                    }
                    MessageOptions.RESTORE -> frag.viewModel.onAction(MessageRestoreAction(message))
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            // Branch 7 cancels the captured ResumeTask, and Handler.removeCallbacks drops every
            // pending post of that runnable, not just the next one.
            7 -> {
                (primary as HandlerDispatcher).handler.removeCallbacks(secondary as ResumeTask)
                return Unit
            }
            // Branch 8 opens the classroom link with the classroom name only when the input is
            // true, and does nothing on false.
            8 -> {
                if (input as Boolean) {
                    val classroom = secondary as ClassroomRecord
                    AppUtils.openLink(primary as Context, (classroom.info as ClassroomInfo).name, classroom.link)
                }
                return Unit
            }
            // Branch 9 saves the chosen delivery time and then marks the settings UI as loading.
            9 -> {
                val viewModel = primary as PreferencesViewModel
                val repository = viewModel.repository
                // Lowercasing with Locale.ROOT keeps the saved key independent of the device
                // language; a key such as "MORNING" is saved as "morning".
                val preferredTime = (secondary as DeliveryTime).key.lowercase(Locale.ROOT)
                repository.savePreferredTime(preferredTime)
                // The status is set after the save call returns, through update, so the copy is
                // applied atomically to the current state.
                viewModel.uiState.update { it.copy(status = LoadingState) }
                return Unit
            }
            // Branch 10 hands the primary function a copy of the current settings state with its
            // status set to loading, and the store's state itself is not changed.
            10 -> {
                val currentState = (secondary as SettingsStore).currentState() as SettingsState
                (primary as (Any?) -> Any?).invoke(currentState.copy(status = LoadingState))
                return Unit
            }
            // Branches 11 to 13 bridge to suspend data-source calls, with the invoke argument as
            // the continuation, and the return value goes straight back so a suspension marker or
            // a direct result reaches the caller unchanged.
            11 -> {
                val continuation = input as Continuation<*>
                val dataSource = primary as RecordsDataSource
                return RecordsDataSource.save(dataSource, secondary as Record, continuation)
            }
            12 -> {
                val continuation = input as Continuation<*>
                val dataSource = primary as RecordsBatchDataSource
                return RecordsBatchDataSource.saveAll(dataSource, secondary as ArrayList<*>, continuation)
            }
            13 -> {
                val continuation = input as Continuation<*>
                val dataSource = primary as RecordsSyncDataSource
                return RecordsSyncDataSource.replaceAll(dataSource, secondary as ArrayList<*>, continuation)
            }
            // Branch 14 unlocks the lock on behalf of the owner recorded in the captured waiter.
            14 -> {
                val owner = (secondary as LockWaiter).owner
                (primary as LockImpl).unlock(owner)
                return Unit
            }
            // Branch 15 builds the rooms forms tabs over a ViewPager2.
            15 -> {
                val binding = primary as com.branelor.bereaind.databinding.RoomsFormsFragmentBinding
                val viewPager = binding.viewPager as ViewPager2
                val fragment = secondary as RoomsFormsFragment
                viewPager.adapter = RoomsFormsPagerAdapter(
                    fragment.childFragmentManager,
                    fragment.lifecycle
                )
                // Swiping is turned off, so pages change only by selecting a tab.
                viewPager.isUserInputEnabled = false
                // The strategy object sets up each tab as the mediator creates it.
                val strategy = RefreshListenerAction(18, fragment)
                // The pager adapter is set before attach, because TabLayoutMediator.attach throws
                // when the ViewPager2 has no adapter yet.
                TabLayoutMediator(
                    binding.tabLayout as TabLayout,
                    binding.viewPager as ViewPager2,
                    strategy
                ).attach()
                return Unit
            }
            // Branch 16 copies the messaging settings from the session into the preferences model.
            16 -> {
                val session = input as ObserverSession
                val model = primary as SettingsFragmentBinding
                val access = session.access
                val resolvedRole = secondary as ResolvedValue
                // The staff check comes first, so a staff role takes the staff access flag even
                // when the role string is "student", and any other role gets false.
                val isEnabled = if (resolvedRole.isStaff()) {
                    access.staff
                } else if (resolvedRole.role == "student") {
                    access.students
                } else {
                    false
                }
                model.preferences.messagingEnabled = isEnabled
                with(model.preferences) {
                    messageLimit = session.messageLimit
                    attachmentsEnabled = session.attachmentsEnabled
                    translationEnabled = session.translationEnabled
                    repliesEnabled = session.repliesEnabled
                }
                return Unit
            }
            // Branch 17 fills a lazy list with one section per group in the map's iteration order.
            17 -> {
                val scope = input as LazyListScope
                val state = primary as GroupedListState
                for (entry in state.groups.entries) {
                    val key = entry.key as ChatGroup
                    // With headers on, each group first gets a sticky header, and a group with no
                    // items still gets one; for groups A with 2 items and B with none this gives
                    // header A, two items, header B and one empty-state item.
                    if (state.showHeaders) {
                        scope.stickyHeader(
                            content = { GroupHeaderContent(key, 1)(this) }
                        )
                    }
                    if ((entry.value as List<*>).isEmpty()) {
                        // An empty group gets the shared empty-content item, and continue skips
                        // the item block for it.
                        scope.item(null, null, GroupListSingletons.emptyGroupContent)
                        continue
                    }
                    val items = entry.value as List<*>
                    // No key function is passed, so items are keyed by position, and the content
                    // type is computed from the index over the same list.
                    scope.items(
                        items.size,
                        null,
                        IndexedContentType(5, GroupItemContentType, items),
                        { index ->
                            GroupItemContent(items, state, key, secondary as (Any?) -> Any?, 0)(this, index)
                        }
                    )
                }
                return Unit
            }
            // Branch 18 handles a rooms form submission result, where true means success.
            18 -> {
                val event = input as SessionWrapper?
                if (event != null) {
                    val result = event.getContentIfNotHandled() as Boolean?
                    if (result != null) {
                        val success = result
                        val binding = primary as FormOptionsBinding
                        val frag = secondary as RoomsFormsDetailsFragment
                        if (!success) {
                            AvatarLoader.showSnackbar(
                                binding.root as ConstraintLayout,
                                frag.getString(R.string.submit_form_error_rooms),
                                true
                            )
                        } else {
                            AvatarLoader.showSnackbar(
                                binding.root as ConstraintLayout,
                                frag.getString(R.string.successfully_sent_notification_rooms)
                            )
                            // On success the stored answers are cleared before the form is loaded
                            // again, so the reloaded form starts empty.
                            frag.viewModel.answers.clear()
                            frag.viewModel.loadForm()
                        }
                    }
                }
                return Unit
            }
            // Branch 19 opens the attachment viewer graph starting at the tapped attachment.
            19 -> {
                val attachment = input as AttachmentUI
                // indexOf gives -1 when the tapped item is not in the list, and that value is
                // passed on as the position.
                val startPosition = (secondary as AttachmentsListItem).attachments.indexOf(attachment).toInt()
                (primary as AnnouncementDetailFragment).dismiss()
                primary.findNavController().navigate(
                    R.id.attachment_graph,
                    Bundle().apply {
                        putParcelableArray(
                            "attachments",
                            (secondary.attachments as Collection<AttachmentUI>).toTypedArray()
                        )
                        putInt("position", startPosition)
                        putBoolean("download_button_enabled", true)
                    },
                    null,
                    null
                )
                return Unit
            }
            // Branch 20 shows the post count on the chip, with the count used both to choose the
            // plural form and as the format argument, so 1 picks the singular wording.
            20 -> {
                val count = (input as ClassworkSummary).postCount
                ((primary as ClassworkListBinding).postCountChip as Chip)
                    .text =
                    (secondary as ClassworkListFragment).resources.getQuantityString(R.plurals.post_count, count, count)
                return Unit
            }
            // Branch 21 renders a loaded home feed into its sections and then launches the
            // follow-up job.
            21 -> {
                val feed = input as HomeFeed
                val binding = primary as HomeFeedBinding
                (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                val fragment = secondary as HomeFragment
                // The banner is loaded only when its URL is not empty, so an empty URL leaves the
                // previous image in place.
                if (feed.banner.imageUrl.length > 0) {
                    Glide.with(fragment)
                        .load(feed.banner.imageUrl)
                        .downsample(DownsampleStrategy.CENTER_INSIDE).transform(CenterInside())
                        .downsample(DownsampleStrategy.CENTER_OUTSIDE).transform(CenterCrop())
                        .into(binding.ivBanner as ImageView)
                }
                fragment.binding?.apply {
                    val feedItems = feed.feedItems
                    // The list and its no-content text are toggled in opposite directions, and the
                    // adapter is replaced only when there are items, so an empty feed keeps the
                    // old adapter hidden.
                    rvCombinedFeed.isVisible = feedItems.isNotEmpty()
                    (tvCombinedFeedFeedNoContent as MaterialTextView).isVisible = feedItems.isEmpty()
                    if (feedItems.isNotEmpty()) {
                        rvCombinedFeed.adapter = HomeFeedAdapter(feedItems, fragment.homeViewModel)
                    }
                }
                fragment.binding?.apply {
                    val events = feed.events
                    (clEventsTitle as ConstraintLayout).isVisible = fragment.homeViewModel.hasEventsEnabled()
                    (tabLayout as TabLayout).isVisible = events.isNotEmpty()
                    val eventsList = rvCombinedFeedEvents as RecyclerView
                    eventsList.isVisible = events.isNotEmpty()
                    (tvCombinedFeedEventsNoContent as MaterialTextView).isVisible =
                        fragment.homeViewModel.hasEventsEnabled() && events.isEmpty()
                    if (events.isNotEmpty()) {
                        eventsList.adapter = HomeFeedAdapter(fragment.homeViewModel, events)
                        val tabCount = events.size

                        fragment.binding?.let { tabsBinding ->
                            val tabs = tabsBinding.tabLayout as TabLayout
                            // Tabs are rebuilt from scratch on each update, giving exactly one tab
                            // per event.
                            tabs.removeAllTabs()
                            // One non-clickable indicator tab per event page.
                            val tabLayoutChild =
                                (fragment.binding?.tabLayout as TabLayout?)?.getChildAt(0) as LinearLayout
                            for (index in 0 until tabCount) {
                                val tab = tabs.newTab()
                                tab.setIcon(R.drawable.home_events_tab_selector)
                                tabs.addTab(tab)
                                tabLayoutChild.getChildAt(index).isEnabled = false
                            }
                        }
                        val snapHelper = FeedSnapHelper(0)
                        val behavior = SnapOnScrollBehavior.NOTIFY_ON_SCROLL
                        // SnapHelper.attachToRecyclerView throws IllegalStateException when the
                        // list already has an OnFlingListener, so it is cleared first, along with
                        // earlier scroll listeners. This block runs on every feed update.
                        eventsList.onFlingListener = null
                        eventsList.clearOnScrollListeners()
                        snapHelper.attachToRecyclerView(eventsList)
                        eventsList.addOnScrollListener(SnapOnScrollListener(snapHelper, fragment))
                    }
                }
                fragment.binding?.apply {
                    val menus = feed.menus
                    (clMenu as ConstraintLayout).isVisible = menus.isNotEmpty()
                    (tvCombinedFeedMenuTitle as MaterialTextView).isVisible = menus.isNotEmpty()
                    // Today's menu is the first entry, and with no menus it is null, so each meal
                    // text is set to null.
                    val todayNutritionalMenu = menus.getOrNull(0) as DailyMenu?
                    clBreakfast.isVisible =
                        android.support.v4.media.session.b_2.E(todayNutritionalMenu?.let { it.breakfast.length > 0 })
                    (tvBreakfast as MaterialTextView).text = todayNutritionalMenu?.breakfast
                    (clLunch as ConstraintLayout).isVisible =
                        android.support.v4.media.session.b_2.E(todayNutritionalMenu?.let { it.lunch.length > 0 })
                    (tvLunch as MaterialTextView).text = todayNutritionalMenu?.lunch
                    clDinner.isVisible =
                        android.support.v4.media.session.b_2.E(todayNutritionalMenu?.let { it.dinner.length > 0 })
                    (tvDinner as MaterialTextView).text = todayNutritionalMenu?.dinner
                }
                // The job runs in the view lifecycle scope, so it is cancelled when the fragment's
                // view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = HomeFeedUpdateJob(fragment, null))
                return Unit
            }
            // Branch 22 passes every attachment URL and the tapped index to the secondary
            // function; with three attachments and the second tapped, it gets three URLs and 1.
            22 -> {
                val attachment = input as AttachmentUI
                val list = (primary as AttachmentsAdapter).attachments
                // The index is -1 when the attachment is not in the adapter's list.
                val startPosition = list.indexOf(attachment)
                val mappedUrls = list.map { it.url }.toTypedArray()
                (secondary as Function2<Array<String>, Int, Unit>).invoke(
                    mappedUrls,
                    startPosition
                )
                return Unit
            }
            // Branch 23 applies a live feed filter, where null means no filter.
            23 -> {
                val filter = input as FeedFilter?
                val fragment = primary as LiveFeedFragment
                val viewModel = fragment.liveFeedViewModel
                val filterId = filter?.id
                val sourceFactory = viewModel.sourceFactory
                // The factory's filter id is written only when it differs, but the current source
                // is invalidated either way, so choosing the same filter still reloads the list.
                if (filterId != sourceFactory.filterId as Long?) {
                    sourceFactory.filterId = filterId
                }
                val source = sourceFactory.source as FilteredPagingSource?
                source?.invalidate()
                val binding = secondary as app.databinding.LiveFeedFragmentBinding
                val filterView = (binding.toolbar as SectionMaterialToolbar).getChildAt(0)
                    .findViewById<View>(R.id.live_feed_filter)
                if (filterView != null) {
                    filterView.setBackgroundResource(R.drawable.circle_menu_item_primary)
                    // An active filter shows the menu circle at full alpha 255, and with no filter
                    // it fades to 25.
                    filterView.background.alpha = if (filter != null) 255 else 25
                }
                val toolbar = binding.toolbar as SectionMaterialToolbar
                toolbar.menu.findItem(R.id.live_feed_filter).icon?.run {
                    // The icon tint flips with the background: colorOnPrimary over the solid
                    // circle, colorPrimary over the faded one.
                    val colorId = if (filter != null) R.attr.colorOnPrimary else R.attr.colorPrimary
                    setTint(AppUtils.resolveColorAttr(fragment.requireContext(), colorId))
                }
                // The navigation and refresh listeners are set again on every filter change, each
                // replacing the one before.
                toolbar.setNavigationOnClickListener(LiveFeedClickListener(fragment, 1))
                val swipeRefresh = binding.swipeRefreshLayout as SwipeRefreshLayout
                swipeRefresh.setOnRefreshListener(
                    SwipeRefreshCallback(
                        24,
                        swipeRefresh,
                        fragment
                    )
                )
                return Unit
            }
            // Branch 24 writes the notification summary, and the group count is used only when
            // notifications are enabled in the system.
            24 -> {
                val enabledGroups = input as List<*>
                val binding = primary as F9.EventItemBinding
                val frag = secondary as NotificationsSettingsFragment
                val notificationManager = NotificationManagerCompat.from(frag.requireContext())
                (binding.summaryText as MaterialTextView).text =
                    if (!AppUtils.hasNotificationsEnabled(notificationManager))
                        frag.resources.getString(R.string.not_enabled)
                    else
                        frag.resources.getQuantityString(R.plurals.group_count, enabledGroups.size, enabledGroups.size)
                return Unit
            }
            // Branch 25 submits the SMS code, and the clicked view is only cast, never read.
            25 -> {
                input as View
                val binding = primary as FragmentSmsBinding
                // A null code counts as empty, so any code shorter than six characters is rejected
                // with an error before verification starts.
                if ((binding.otpView.otpText ?: "").length < 6) {
                    binding.otpView.setError()
                    AvatarLoader.showSnackbarRes(binding.root, R.string.error_code_incomplete, true)
                } else {
                    binding.statusText.setText(R.string.verifying_opt)
                    val frag = secondary as SMSNotificationFragment
                    // Verification starts, the in-progress flag is set and the submit callback
                    // runs, all before the dialog is dismissed.
                    frag.verificationViewModel.verifyOtp(binding.otpView.otpText ?: "", frag.phoneNumber, frag.viewModel)
                    frag.viewModel.verificationInProgress.value = true
                    frag.onCodeSubmitted.invoke()
                    frag.dismiss()
                }
                return Unit
            }
            // Branch 26 checks the box only when the selected timezone list contains this holder's
            // item.
            26 -> {
                input as List<*>
                (primary as TimezoneItemHolder).binding.checkBox.isChecked =
                    input.contains(secondary as TimezoneItem)
                return Unit
            }
            // Branch 27 ignores the keyboard action scope and forwards the captured value to the
            // primary function.
            27 -> {
                input as KeyboardActionScope
                (primary as (Any?) -> Any?).invoke(secondary as KeyboardActionValue)
                return Unit
            }
            // Branch 28 does the same as branch 23 for the news list, without setting the
            // navigation listener.
            28 -> {
                val filter = input as FeedFilter?
                val fragment = primary as NewsFragment
                val viewModel = fragment.newsViewModel
                val filterId = filter?.id
                val sourceFactory = viewModel.sourceFactory
                // As in branch 23, the id is written only on change, but the source is always
                // invalidated.
                if (filterId != sourceFactory.filterId as Long?) {
                    sourceFactory.filterId = filterId
                }
                val source = sourceFactory.source as FilteredPagingSource?
                source?.invalidate()
                val binding = secondary as NewsBinding
                val filterView = binding.toolbar.getChildAt(0).findViewById<View>(R.id.news_menu_filter)
                if (filterView != null) {
                    filterView.setBackgroundResource(R.drawable.circle_menu_item_primary)
                    filterView.background.alpha = if (filter != null) 255 else 25
                }
                binding.toolbar.menu.findItem(R.id.news_menu_filter).icon?.run {
                    val colorId = if (filter != null) R.attr.colorOnPrimary else R.attr.colorPrimary
                    setTint(AppUtils.resolveColorAttr(fragment.requireContext(), colorId))
                }
                // A new refresh listener is built on each filter change and replaces the one
                // before.
                binding.swipeRefresh.setOnRefreshListener(
                    NewsRefreshListener(
                        binding.swipeRefresh,
                        fragment,
                    )
                )
                return Unit
            }
            else -> {
                // The else branch treats the input as a clicked view, passes the captured news
                // item to the secondary function and does nothing when the item is null.
                input as View
                val item = primary as NewsUI?
                if (item != null) {
                    (secondary as Function1<NewsUI, Unit>).invoke(item)
                }
                return Unit
            }
        }
    }
}
