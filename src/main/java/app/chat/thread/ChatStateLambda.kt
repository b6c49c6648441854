/*
 * Dispatches on `$id` to one of many screen callbacks (chat thread, recipients, file viewer,
 * language, class list, class detail, entries, document and feed) plus one callback that chooses
 * between paging viewport hints; the file-level suppression lets it call Paging members that are
 * internal, such as GenerationalViewportHint and shouldPrioritizeOver. invoke copies the target
 * and id into a fresh instance, stores its two arguments in the fields and runs the chosen branch
 * synchronously. Most branches read the first argument as an event and the second as a setter,
 * then pass it a copy of the target view model's current state. Branch 0 instead returns a
 * separator message or null, branch 18 sends a ClassLoaded event, and the last branch returns one
 * of two hints.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.chat.thread

import androidx.lifecycle.viewModelScope
import androidx.paging.GenerationalViewportHint
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.shouldPrioritizeOver
import classes.SchoolClass
import classes.SectionType
import classroom.BadgeCountsCollector
import classroom.BadgesLoaded
import classroom.ClassDetailViewModel
import classroom.ClassListViewModel
import classroom.ClassLoaded
import classroom.ClassSections
import classroom.ClassSelected
import classroom.DetailStudentLoaded
import classroom.HighlightsLoaded
import classroom.ProfileLoaded
import classroom.SectionItem
import classroom.SectionOpened
import classroom.SectionSelected
import classroom.StudentSelected
import classroom.StudentsUpdated
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.MessageUI
import com.google.android.gms.internal.measurement.L_2
import dialogs.LimitReachedDialog
import document.DocumentLoaded
import document.DocumentViewModel
import document.LinkOpened
import document.PageChanged
import document.PagedContent
import document.WebContent
import entries.EntriesLoaded
import entries.EntriesViewModel
import entries.EntrySelected
import entries.LoadingChanged
import factories.PagingSourceLambda
import feed.FeedViewModel
import feed.FolderOpened
import feed.HeaderOptionsLoaded
import feed.ItemSelected
import flows.KeyedFlow
import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.launchIn
import language.LanguageViewModel
import language.LanguagesLoaded
import language.LocaleLoaded
import language.LocaleSelected
import A6.MessageType
import pages.Page
import profile.UserProfile
import recipients.RecipientClassUI
import recipients.RecipientUI
import results.LoadResult
import util.isNotNullOrEmpty
import util.orZero
import util.toMillis
import viewer.ViewerContent
import viewer.ViewerFileLoaded
import viewer.ViewerViewModel
import wrappers.SessionWrapper

/**
 * State callbacks of several screens, picked by `$id`. The first two arguments are the
 * callback's inputs; none of the callbacks suspends.
 */
class ChatStateLambda(
    private val target: Any?,
    completion: Continuation<Any?>?,
    private val `$id`: Int
) : Function3<Any?, Any?, Continuation<Any?>, Any?> {
    /**
     * Hold the two inputs of a single call; only the per-call instance built in invoke ever sets
     * them, so the instance the caller constructed keeps both null.
     */
    private var firstField: Any? = null
    private var secondField: Any? = null

    /**
     * Called with the event and setter (or the two values to compare); the continuation only goes
     * to the new instance's constructor.
     */
    override fun invoke(
        first: Any?,
        second: Any?,
        continuation: Continuation<Any?>
    ): Any? {
        // Building a new instance per call keeps the inputs of overlapping calls on one callback
        // object from overwriting each other's fields.
        val lambda = ChatStateLambda(target, continuation, `$id`)
        lambda.firstField = first
        lambda.secondField = second
        // The branch value goes straight back to the caller: Unit for state updates, a MessageUI
        // or null for branch 0, a hint for the last branch.
        return lambda.invokeSuspend()
    }

    @Suppress("UNCHECKED_CAST")
    private fun invokeSuspend(): Any? {
        // Any id other than 0 through 27 falls to the last branch, which expects a LoadType target
        // and two viewport hints.
        return when (`$id`) {
            0 -> {
                val newer = firstField as MessageUI?
                val older = secondField as MessageUI?
                val viewModel = target as ChatThreadViewModel
                // Stays null when either message is missing, both were sent by the current user,
                // or the two times don't straddle the last read time.
                var separator: MessageUI? = null
                // A separator goes between the messages on both sides of the last read time,
                // unless both were sent by the current user.
                if (newer != null && older != null &&
                    (older.createdBy.userId != viewModel.session.currentUser.value.id ||
                        newer.createdBy.userId != viewModel.session.currentUser.value.id)
                ) {
                    // Example: with lastMessageReadAt 1000, newer at 1500 and older at 900 give a
                    // separator; older at exactly 1000 gives none, because both comparisons are
                    // strict.
                    val newerCreatedAt = newer.createdAt.toMillis().orZero()
                    val thread = viewModel.thread
                    if (newerCreatedAt > thread.value?.lastMessageReadAt.orZero()) {
                        val olderCreatedAt = older.createdAt.toMillis().orZero()
                        if (olderCreatedAt < thread.value?.lastMessageReadAt.orZero()) {
                            // The separator reuses the older message's createdAt, so it carries
                            // the older side's time, and shows no avatar.
                            separator = MessageUI(
                                createdAt = older.createdAt,
                                messageType = MessageType.MESSAGE_TYPE_SEPARATOR,
                                showAvatar = false
                            )
                        }
                    }
                }
                separator
            }
            1 -> {
                // Branch 1: an empty item list leaves the state untouched, so previously built
                // recipient classes stay on screen.
                val event = firstField as ListWrapper
                val setState = secondField as (Any?) -> Unit
                if (event.items.isNotEmpty()) {
                    val viewModel = target as RecipientsViewModel
                    // Read once as a snapshot; students without an entry get an empty class list
                    // rather than being dropped.
                    val classesByStudent = viewModel.classesRepository.classesByStudent.value
                    val state = viewModel.currentState()
                    // map runs only for the put side effect; a student appearing twice keeps the
                    // list from the later put.
                    val classes = buildMap {
                        event.items.map { student ->
                            val studentClasses = classesByStudent[student.id] ?: emptyList()
                            put(student, studentClasses.map { clazz ->
                                RecipientClassUI(
                                    clazz.name,
                                    clazz.id,
                                    clazz.subject.name,
                                    clazz.teachers.map { teacher ->
                                        RecipientUI(
                                            teacher.id,
                                            teacher.fullName,
                                            teacher.photoUrl,
                                            teacher.title,
                                            R.string.staff
                                        )
                                    }
                                )
                            })
                        }
                    }
                    // Copies the state read before the map was built, replacing the whole classes
                    // map.
                    setState(state.copy(classes = classes))
                }
                Unit
            }
            2 -> {
                // Branch 2: group id, name and limit are reset only when the opened group differs
                // in id or name, so reopening the same group keeps the selection and dialog state.
                val event = firstField as RecipientsOpened
                val setState = secondField as (Any?) -> Unit
                val viewModel = target as RecipientsViewModel
                if (viewModel.currentState().groupId != event.groupId ||
                    viewModel.currentState().groupName != event.groupName
                ) {
                    val state = viewModel.currentState()
                    val preferences = viewModel.preferences
                    // When the check rejects the stored limit, Int.MAX_VALUE is used, so the size
                    // comparison in branch 3 never blocks a selection.
                    val limit = preferences.recipientLimit.takeIf { L_2.x(it) } ?: Int.MAX_VALUE
                    setState(
                        state.copy(
                            groupId = event.groupId,
                            groupName = event.groupName,
                            maxSelection = limit
                        )
                    )
                }
                // A non-empty preselected id is sent as the event type that branch 3 reads, after
                // the group state above has been set.
                val preselectedId = event.preselectedId
                if (preselectedId.length > 0) {
                    viewModel.sendEvent(RecipientToggled(preselectedId))
                }
                Unit
            }
            3 -> {
                // Branch 3 toggles one id: removing it, adding it, or showing the limit dialog.
                val event = firstField as RecipientToggled
                val setState = secondField as (Any?) -> Unit
                val viewModel = target as RecipientsViewModel
                val contains = viewModel.currentState().selectedIds.contains(event.id)
                val id = event.id
                if (contains) {
                    val remaining = viewModel.currentState().selectedIds.filter { it != id }
                    if (remaining.isEmpty()) {
                        // Removing the last selected id sends SelectionCleared instead of storing
                        // an empty list.
                        viewModel.sendEvent(SelectionCleared)
                    } else {
                        setState(viewModel.currentState().copy(selectedIds = remaining))
                    }
                } else if (viewModel.currentState().selectedIds.size < viewModel.currentState().maxSelection) {
                    val state = viewModel.currentState()
                    // The new id goes first, ahead of the earlier selections.
                    val selected = buildList {
                        add(id)
                        addAll(viewModel.currentState().selectedIds)
                    }
                    setState(state.copy(selectedIds = selected))
                } else {
                    setState(viewModel.currentState().copy(dialog = LimitReachedDialog))
                }
                Unit
            }
            4 -> {
                val event = firstField as ViewerFileLoaded
                val setState = secondField as (Any?) -> Unit
                // Branch 4: only mime types in GOOGLE_VIEWER_TYPES are wrapped in the docs viewer
                // address; others load the file url directly and get the flag false.
                val isGoogleViewerType = event.mimeType in ViewerViewModel.GOOGLE_VIEWER_TYPES
                val url = event.url
                val content = if (!isGoogleViewerType) {
                    ViewerContent(url, url, false)
                } else {
                    ViewerContent("https://docs.google.com/gview?embedded=true&url=${URLEncoder.encode(url, "UTF-8")}", url, true)
                }
                setState((target as ViewerViewModel).currentState().copy(content = content))
                Unit
            }
            5 -> {
                val event = firstField as LocaleLoaded
                val setState = secondField as (Any?) -> Unit
                val state = (target as LanguageViewModel).currentState()
                val locale = event.locale
                // Branch 5: a loaded locale becomes both the app and the selected locale, so the
                // picker starts on the active one.
                setState(state.copy(appLocale = locale, selectedLocale = locale))
                Unit
            }
            6 -> {
                val event = firstField as LanguagesLoaded
                val setState = secondField as (Any?) -> Unit
                setState((target as LanguageViewModel).currentState().copy(languages = event.languages))
                Unit
            }
            7 -> {
                val event = firstField as LocaleSelected
                val setState = secondField as (Any?) -> Unit
                // Branch 7 changes only the selected locale; appLocale keeps the value branch 5
                // last set.
                setState((target as LanguageViewModel).currentState().copy(selectedLocale = event.locale))
                Unit
            }
            8 -> {
                val event = firstField as HighlightsLoaded
                val setState = secondField as (Any?) -> Unit
                setState((target as ClassListViewModel).currentState().copy(highlights = event.highlights))
                Unit
            }
            9 -> {
                val event = firstField as ClassSelected
                val setState = secondField as (Any?) -> Unit
                val state = (target as ClassListViewModel).currentState()
                val schoolClass = event.schoolClass
                // Branch 9: a null class, name or subtitle clears the field to an empty string
                // rather than keeping the old text.
                val name = schoolClass?.name
                val subtitle = schoolClass?.subtitle
                setState(state.copy(className = name ?: "", classSubtitle = subtitle ?: ""))
                Unit
            }
            10 -> {
                val event = firstField as ProfileLoaded
                val setState = secondField as (Any?) -> Unit
                val hasStudents = android.support.v4.media.session.b_2.E(event.profile?.hasStudents())
                val viewModel = target as ClassListViewModel
                var classesByStudent = viewModel.currentState().classesByStudent
                // When hasStudents is true the existing map is kept, for branch 11 to fill from
                // StudentsUpdated.
                if (!hasStudents) {
                    // Without students only the user's own classes are listed.
                    classesByStudent = buildMap {
                        // The single null key holds the repository's "me" entry, or an empty list
                        // when that key is absent.
                        val ownClasses = viewModel.classesRepository.classesByStudent.value["me"]
                        put(null, ownClasses ?: emptyList())
                    }
                }
                setState(
                    viewModel.currentState().copy(
                        hasStudents = hasStudents,
                        classesByStudent = classesByStudent
                    )
                )
                Unit
            }
            11 -> {
                val event = firstField as StudentsUpdated
                val setState = secondField as (Any?) -> Unit
                // Branch 11: empty student lists are ignored; otherwise the whole map is replaced,
                // dropping any null-key entry that branch 10 stored.
                if (event.students.isNotEmpty()) {
                    val viewModel = target as ClassListViewModel
                    val classesByStudent = viewModel.classesRepository.classesByStudent.value
                    val state = viewModel.currentState()
                    val classes = buildMap {
                        event.students.map { student ->
                            put(student, classesByStudent[student.id] ?: emptyList())
                        }
                    }
                    setState(state.copy(classesByStudent = classes))
                }
                Unit
            }
            12 -> {
                val event = firstField as StudentSelected
                val setState = secondField as (Any?) -> Unit
                val student = event.student
                // Branch 12: a null student leaves the previous selectedStudentId in place.
                if (student != null) {
                    setState((target as ClassListViewModel).currentState().copy(selectedStudentId = student.id))
                }
                Unit
            }
            13 -> {
                val event = firstField as DetailStudentLoaded
                val setState = secondField as (Any?) -> Unit
                val state = (target as ClassDetailViewModel).currentState()
                // Branch 13: a null student clears studentName to null.
                setState(state.copy(studentName = event.student?.name))
                Unit
            }
            14 -> {
                val event = firstField as SectionSelected
                val setState = secondField as (Any?) -> Unit
                val state = (target as ClassDetailViewModel).currentState()
                // Branch 14: a null section clears selectedSection to null.
                setState(state.copy(selectedSection = event.section?.type))
                Unit
            }
            15 -> {
                val event = firstField as SectionOpened
                val setState = secondField as (Any?) -> Unit
                val viewModel = target as ClassDetailViewModel
                val sectionTracker = viewModel.sectionTracker
                val currentSection = sectionTracker.currentSection
                val type = event.section.type
                // Branch 15: the tracker is told only when the type changes, but sectionOpened is
                // set to true on every call.
                if (currentSection != type) {
                    sectionTracker.select(type)
                }
                setState(viewModel.currentState().copy(sectionOpened = true))
                Unit
            }
            16 -> {
                val event = firstField as BadgesLoaded
                val setState = secondField as (Any?) -> Unit
                val viewModel = target as ClassDetailViewModel
                val sections = viewModel.currentState().sections.map { item ->
                    val badge = event.badges.firstOrNull { badge ->
                        val sectionType = when (badge.type.ordinal) {
                            0 -> SectionType.STREAMS
                            1 -> SectionType.CLASSWORK
                            2 -> SectionType.MATERIALS
                            3 -> SectionType.MESSAGES
                            4 -> SectionType.BEHAVIOR
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Example: a badge with ordinal 1 maps to CLASSWORK and gives its count to
                        // the CLASSWORK item; section types outside the five never match.
                        sectionType == item.section.type
                    }
                    // The first matching badge wins; items with no matching badge are reset
                    // through orZero rather than keeping an old count.
                    val count = badge?.count.orZero()
                    item.copy(badgeCount = count)
                }
                setState(viewModel.currentState().copy(sections = sections))
                Unit
            }
            17 -> {
                val event = firstField as ClassLoaded
                val setState = secondField as (Any?) -> Unit
                val hasStudents = android.support.v4.media.session.b_2.E(event.profile?.hasStudents())
                val schoolClass = event.schoolClass
                val settings = schoolClass.settings
                val materialsEnabled = settings.materialsEnabled
                val name = schoolClass.name
                val viewModel = target as ClassDetailViewModel
                var sections: List<SectionItem> = emptyList()
                // An empty class name leaves sections empty and leaves the shared ClassSections
                // flags at whatever an earlier call set.
                if (name.length > 0) {
                    val preferences = viewModel.preferences
                    // These flags are written on the shared ClassSections object, so they outlive
                    // this call and are what the list below reads.
                    ClassSections.materialsVisible = preferences.materialsFeatureEnabled && materialsEnabled
                    ClassSections.behaviorVisible = !preferences.isBehaviorHidden() && settings.behaviorEnabled
                    ClassSections.messagesVisible = preferences.messagesFeatureEnabled && hasStudents
                    ClassSections.gradesVisible = preferences.gradesFeatureEnabled && settings.gradesEnabled
                    // Fixed order: stream, classwork, then optional materials, messages, behavior
                    // and grades, then info. Example: with only messages and behavior enabled the
                    // list has five items, each with badge 0.
                    sections = buildList {
                        add(SectionItem(ClassSections.streamSection, 0))
                        add(SectionItem(ClassSections.classworkSection, 0))
                        if (ClassSections.materialsVisible) {
                            add(SectionItem(ClassSections.materialsSection, 0))
                        }
                        if (ClassSections.messagesVisible) {
                            add(SectionItem(ClassSections.messagesSection, 0))
                        }
                        if (ClassSections.behaviorVisible) {
                            add(SectionItem(ClassSections.behaviorSection, 0))
                        }
                        if (ClassSections.gradesVisible) {
                            add(SectionItem(ClassSections.gradesSection, 0))
                        }
                        add(SectionItem(ClassSections.infoSection, 0))
                    }
                }
                // State is set before the badge flow starts, so badge updates from branch 16 map
                // over the new sections.
                setState(viewModel.currentState().copy(classId = schoolClass.id, sections = sections))
                // Cancelling the previous job first keeps a single badge collector alive per
                // loaded class.
                viewModel.badgeJob?.cancel(null)
                val badgeCounts = viewModel.badgeRepository.badgeCounts
                // Built from the badge counts and the class name, so an empty name still starts a
                // collector.
                val classBadges = KeyedFlow(badgeCounts, name, 11)
                val collector = BadgeCountsCollector(viewModel, null)
                // Launched in viewModelScope, so the job is cancelled when the view model is
                // cleared.
                viewModel.badgeJob = Ll.s_2(classBadges, collector, 2).launchIn(viewModel.viewModelScope)
                Unit
            }
            18 -> {
                // Branch 18 turns a profile load result and the session wrapper's data into a
                // ClassLoaded event, the event branch 17 reads; the cast fails if the data isn't a
                // SchoolClass.
                val result = firstField as LoadResult
                val wrapper = secondField as SessionWrapper
                val profile = qf.V_2.T(result) as UserProfile?
                val schoolClass = wrapper.data as SchoolClass
                (target as ClassDetailViewModel).sendEvent(ClassLoaded(profile, schoolClass))
                Unit
            }
            19 -> {
                val event = firstField as LoadingChanged
                val setState = secondField as (Any?) -> Unit
                setState((target as EntriesViewModel).currentState().copy(isLoading = event.isLoading))
                Unit
            }
            20 -> {
                val event = firstField as EntriesLoaded
                val setState = secondField as (Any?) -> Unit
                val state = (target as EntriesViewModel).currentState()
                // Branch 20: entries whose isVisible is false are dropped before being stored.
                val visibleEntries = event.entries.filter { it.isVisible }
                setState(state.copy(entries = visibleEntries))
                Unit
            }
            21 -> {
                val event = firstField as EntrySelected
                val setState = secondField as (Any?) -> Unit
                val state = (target as EntriesViewModel).currentState()
                // Branch 21: a null entry gives a null id, which goes through orZero before being
                // stored.
                setState(state.copy(selectedId = event.entry?.id.orZero()))
                Unit
            }
            22 -> {
                val event = firstField as DocumentLoaded
                val setState = secondField as (Any?) -> Unit
                setState((target as DocumentViewModel).currentState().copy(title = event.document.name))
                Unit
            }
            23 -> {
                val event = firstField as PageChanged
                val setState = secondField as (Any?) -> Unit
                val viewModel = target as DocumentViewModel
                val content = viewModel.currentState().content
                // Branch 23: page changes apply only to paged content; for any other content the
                // event is ignored.
                if (content is PagedContent) {
                    val state = viewModel.currentState()
                    setState(state.copy(content = content.copy(currentPage = event.page)))
                }
                Unit
            }
            24 -> {
                val event = firstField as LinkOpened
                val setState = secondField as (Any?) -> Unit
                val viewModel = target as DocumentViewModel
                val content = viewModel.currentState().content
                // Branch 24: nothing changes unless the content is paged and has at least one
                // page.
                if (content is PagedContent) {
                    if (content.pages.isNotNullOrEmpty()) {
                        // The scheme is checked on both the page url and the url carried by the
                        // event, which the new content uses. The prefix check is case-sensitive.
                        val url = (content.pages!!.first() as Page).url
                        if ((url.startsWith("http://") || url.startsWith("https://")) &&
                            (event.url.startsWith("http://") || event.url.startsWith("https://"))
                        ) {
                            val state = viewModel.currentState()
                            // The content becomes WebContent, so later PageChanged events fall
                            // through branch 23's type check.
                            setState(state.copy(content = WebContent(event.url, event.title)))
                        }
                    }
                }
                Unit
            }
            25 -> {
                val event = firstField as HeaderOptionsLoaded
                val setState = secondField as (Any?) -> Unit
                setState(
                    (target as FeedViewModel).currentState().copy(
                        showHeader = event.showHeader,
                        showFooter = event.showFooter
                    )
                )
                Unit
            }
            26 -> {
                val event = firstField as FolderOpened
                val setState = secondField as (Any?) -> Unit
                val viewModel = target as FeedViewModel
                val state = viewModel.currentState()
                val title = event.folder.name
                // Each FolderOpened builds a new Pager: pages of 10 items, with the next load
                // triggered 2 items from the loaded edge.
                val pager = Pager(
                    PagingConfig(pageSize = 10, prefetchDistance = 2),
                    pagingSourceFactory = PagingSourceLambda(12, viewModel)
                )
                // cachedIn keeps the loaded pages in viewModelScope, so several collectors and
                // configuration changes reuse them instead of reloading.
                val items = Ll.n_2.m(pager.flow).cachedIn(viewModel.viewModelScope)
                // The title comes from the opened folder; the items flow stored in state is
                // derived from the cached flow, the event and the view model.
                setState(state.copy(title = title, items = Ll.e0_2(items, event, viewModel)))
                Unit
            }
            27 -> {
                val event = firstField as ItemSelected
                val setState = secondField as (Any?) -> Unit
                // Branch 27: stores the id of the chosen feed item.
                setState((target as FeedViewModel).currentState().copy(selectedId = event.item.id))
                Unit
            }
            else -> {
                // Last branch: the target is a LoadType, not a view model, and the result is a
                // hint, not Unit.
                val previous = firstField as GenerationalViewportHint
                val next = secondField as GenerationalViewportHint
                // next replaces previous only when shouldPrioritizeOver says so for this load
                // type; otherwise previous is kept.
                if (next.shouldPrioritizeOver(previous, target as LoadType)) next else previous
            }
        }
    }
}
