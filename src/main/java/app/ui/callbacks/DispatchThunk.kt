/*
 * Maps an integer kind to one of many small UI and data actions, which run later through the
 * no-argument invoke of DispatchThunk. Each kind casts the single stored argument to the type it
 * needs. It then either performs a side effect, such as navigating up, scrolling a shared view
 * model to its top header, hiding a view or dismissing a dialog, or it builds and returns a value,
 * such as request or parameter objects, a parent fragment or unwrapped data. Several branches also
 * store the object they build back into the state they read from. Every kind outside 0 to 28 falls
 * to the stream branch.
 */
package app.ui.callbacks

import android.view.View
import app.attachment.AttachmentItemBinding
import app.listing.ListParams
import app.notifications.CourseRequestHolder
import app.filters.FilterHolder
import app.classes.ClassHolder
import app.requests.ChatRequest
import app.search.SearchParams
import app.keys.ClassIdKey
import behavior.ui.ActivityLogViewModel
import app.domain.DomainSuccess
import app.threads.ThreadSource
import notes.ui.ClassStateHolder
import app.forms.FormsHolder
import forms.ui.ThreadHolder
import rooms.streams.ui.StreamHolder
import app.threadstate.ThreadParams
import app.dispatch.LifecycleScopeHelper
import app.sync.NavigationHelper
import app.types.StreamType
import app.flow.FlowCollectHelper
import androidx.navigation.NavHostController
import app.functions.NoArgAction
import app.ui.helpers.ScrollTarget
import app.chat.attachments.LoginSource as ChatLoginSource
import app.chat.thread.ChatListViewModel
import app.chat.thread.ChatThreadViewModel
import app.notifications2.NotificationMessageAdapter
import com.branelor.auth.login.ui.LanguageSelectionFragment
import com.branelor.auth.login.ui.TranslationsOnboardingDialogFragment
import com.branelor.auth.login.ui.adapters.LoginPhoneFragment
import com.branelor.auth.login.ui.adapters.LoginUserPasswordFragment
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesListFragment
import com.branelor.core.ui.webview.WebViewFragment
import com.branelor.forms.ui.RoomsFormsFragment
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.formsv2.details.FormV2DetailsFragment
import com.branelor.media.formsv2.ui.FormsV2ListFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.notification.center.ui.NotificationCenterErrorDialog
import com.branelor.notification.center.ui.messages.MessagesNotificationsFragment
import com.branelor.pbis.behavior.BehaviorFragment
import com.branelor.pbis.behavior.StudentOverviewFragment

// Zero-argument callback whose action and result are selected by [kind] and applied to [arg].
class DispatchThunk(val kind: Int, val arg: Any) : NoArgAction {
    /**
     * Any kind not listed, including negative values or values above 28, lands in the else branch,
     * which casts arg to StreamHolder; for example, kind 40 with a FilterHolder arg throws instead
     * of building list parameters.
     */
    override fun invoke(): Any? {
        // Each kind expects one specific type for arg, and a mismatched arg throws
        // ClassCastException at the cast. Side-effect branches return Unit; the
        // others return the object they build or look up.
        return when (kind) {
            0 -> {
                val frag = arg as FormV2DetailsFragment
                // The view model is reset first, and only then does the nav controller found from
                // this fragment pop back one destination.
                frag.formViewModel.reset()
                NavigationHelper.findNavController(frag).navigateUp()
                Unit
            }
            1 -> {
                val frag = arg as NotificationCenterErrorDialog
                // requireParentFragment throws IllegalStateException when the dialog is not hosted
                // inside another fragment, so this kind must run while the dialog is attached
                // there.
                frag.requireParentFragment()
            }
            2 -> {
                val frag = arg as NotificationsFragment
                val vm = frag.notificationsSharedViewModel
                vm.scrollTo(ScrollTarget.TOP_HEADER)
                Unit
            }
            3 -> {
                val state = arg as CourseRequestHolder
                val target = state.navPair.audioHolder
                val classId = state.navPair.classContext
                // The request pairs the nav pair's audioHolder as target with its classContext as
                // class id; nothing is stored back, unlike kind 14.
                ChatRequest(target, classId)
            }
            4 -> {
                val frag = arg as AthleticsFragment
                frag.sharedViewModel.scrollTo(ScrollTarget.TOP_HEADER)
                Unit
            }
            5 -> {
                val state = arg as FilterHolder
                val tab = state.filterState
                val ids = tab.filterIds
                val type = tab.resolver
                // Filter ids become a bracketed comma list, so ids 3 and 7 give "[3,7]"; with no
                // ids the string is empty, so the empty case never yields "[]".
                val idsStr = if (ids.isNotEmpty()) {
                    ids.joinToString(",", "[", "]")
                } else {
                    ""
                }
                val query = tab.query
                val source = tab.source
                val classId = tab.context
                // Argument order here is source, context, resolver, ids string, query; the stream
                // branch builds ListParams from different values in its own order.
                val params = ListParams(source, classId, type, idsStr, query)
                // The new params are cached on the filter state as well as returned, so later
                // readers of tab.params see this build.
                tab.params = params
                params
            }
            6 -> {
                val frag = arg as ClassHolder
                ClassIdKey.of(frag.classId())
            }
            7 -> {
                val frag = arg as MessagesListFragment
                val vm = frag.sharedViewModel
                vm.jumpTo(ScrollTarget.TOP_HEADER)
                Unit
            }
            8 -> {
                val vm = arg as ChatListViewModel
                // The class's chats, most recent message first: the app keeps no local chats
                // table, so they are the list the chat service gave the view model.
                vm.chat
            }
            9 -> {
                val state = arg as ChatThreadViewModel
                // The open thread's messages: the app keeps no local messages table, so they are
                // the ones the thread view model holds.
                state.threadMessages
            }
            10 -> {
                val frag = arg as WebViewFragment
                val bar = frag.binding.progressBar
                // GONE, unlike INVISIBLE, also frees the space the progress bar took in the
                // layout.
                bar.visibility = View.GONE
                Unit
            }
            11 -> {
                val frag = arg as MessagesNotificationsFragment
                val vm = frag.viewModel
                // A new adapter is made on every call, bound to the fragment's view model at that
                // moment.
                NotificationMessageAdapter(vm)
            }
            12 -> {
                val binding = arg as AttachmentItemBinding
                // Setting isChecked fires the button's checked-change listener, if one is set,
                // only when the state actually changes from checked.
                binding.toggleButton.isChecked = false
                Unit
            }
            13 -> {
                val state = arg as ChatLoginSource
                val source = state.fieldState
                val mappers = source.mappers
                val text = source.text
                val dataSource = source.dataSource
                // Kinds 13, 22 and 26 share this shape: SearchParams from data source, mappers and
                // text, saved in result and returned; only the holder type differs.
                val params = SearchParams(dataSource, mappers, text)
                source.result = params
                params
            }
            14 -> {
                val vm = arg as ActivityLogViewModel
                val repo = vm.repositoryA
                // Reading sessionLazy.value initializes the lazy session on first use, and the
                // class id then comes from that session.
                val session = vm.sessionHolder.sessionLazy.value
                    .session
                val classId = session.classId
                
                val target = repo.target
                val item = ChatRequest(target, classId)
                // Unlike kinds 3 and 25, the built request is also saved on the repository.
                repo.request = item
                item
            }
            15 -> {
                val frag = arg as BehaviorFragment
                val vm = frag.userViewModel
                vm.jumpTo(ScrollTarget.TOP_HEADER)
                Unit
            }
            16 -> {
                val frag = arg as StudentOverviewFragment
                // Like kinds 1, 23 and 24, this throws IllegalStateException unless the fragment
                // sits inside a parent fragment.
                frag.requireParentFragment()
            }
            17 -> {
                val result = arg as DomainSuccess<*>
                // The star projection means the unwrapped data comes back typed only as Any?.
                result.data
            }
            18 -> {
                val frag = arg as LanguageSelectionFragment
                // The nav controller is obtained through FlowCollectHelper here, whereas kind 0
                // uses NavigationHelper.
                val part = FlowCollectHelper.navControllerOf(frag)
                part.navigateUp()
                Unit
            }
            19 -> {
                val nav = arg as NavHostController
                // Navigates to the translations onboarding graph with no arguments, navigation
                // options or extras.
                nav.navigate(R.id.translations_onboarding_nav_graph, null, null, null)
                Unit
            }
            20 -> {
                val frag = arg as TranslationsOnboardingDialogFragment
                frag.dismiss()
                Unit
            }
            21 -> {
                val frag = arg as FormsV2ListFragment
                frag.sharedViewModel.scrollTo(ScrollTarget.TOP_HEADER)
                Unit
            }
            22 -> {
                val state = arg as ThreadSource
                val source = state.fieldState
                val resolver = source.mappers
                val text = source.text
                val repository = source.dataSource
                val params = SearchParams(repository, resolver, text)
                // The params are cached on the field state before being returned, matching kinds
                // 13 and 26.
                source.result = params
                params
            }
            23 -> {
                val frag = arg as LoginPhoneFragment
                frag.requireParentFragment()
            }
            24 -> {
                val frag = arg as LoginUserPasswordFragment
                frag.requireParentFragment()
            }
            25 -> {
                val state = arg as ClassStateHolder
                val source = state.repositoryB
                val classId = state.sessionHolder.sessionLazy.value
                    .session
                    .classId
                
                val target = source.classRoomRef
                // The class id comes from the lazily loaded session, and the target is the
                // repository's classRoomRef; unlike kind 14, the request is not stored anywhere.
                val item = ChatRequest(target, classId)
                item
            }
            26 -> {
                val state = arg as FormsHolder
                val source = state.state
                val mappers = source.mappers
                val text = source.text
                val dataSource = source.dataSource
                val params = SearchParams(dataSource, mappers, text)
                source.result = params
                params
            }
            27 -> {
                val frag = arg as RoomsFormsFragment
                frag.sharedViewModel.jumpTo(ScrollTarget.TOP_HEADER)
                Unit
            }
            28 -> {
                val state = arg as ThreadHolder
                val source = state.state
                val title = source.title
                val type = source.subtitle
                val resolver = source.info
                val text = source.context
                // ThreadParams takes the fields in the order info, context, title, subtitle, which
                // differs from the order they are read; the params are then cached on the state.
                val params = ThreadParams(resolver, text, title, type)
                source.params = params
                params
            }
            else -> {
                val state = arg as StreamHolder
                val classId = state.sessionHolder.sessionLazy.value
                    .session
                    .classId
                
                val type = StreamType.STREAM
                // The scope is tied to the holder's lifecycle, so the subscription below follows
                // that lifecycle.
                val scope = LifecycleScopeHelper.scopeOf(state)
                val source = state.streamSource
                // Subscribes the stream source for the current class under the name "stream"
                // before the manager's class is checked.
                source.subscribe(classId, "stream", scope)
                
                val streamId = state.sessionHolder.sessionLazy.value
                    .session
                    .classId
                
                val manager = state.streamManager
                // A class change invalidates the current observer before a new one is built.
                if (manager.currentClassId != streamId) {
                    // For example, currentClassId 5 and session class 8 set it to 8 and invalidate
                    // the old observer; when both are 8 the old observer is left alone, yet a new
                    // one still replaces it below.
                    manager.currentClassId = streamId
                    val trigger = manager.observer
                    // The safe call skips invalidation when no observer has been built yet, as on
                    // the first run.
                    trigger?.invalidate()
                }
                
                val config = manager.config
                val classId2 = manager.currentClassId
                val dataSource = manager.primary
                val mappers = manager.secondary
                val scope2 = manager.scope
                val params = ListParams(dataSource, mappers, scope2, config, classId2)
                // Storing the params as the observer makes them the object invalidated on the next
                // class change.
                manager.observer = params
                params
            }
        }
    }
}
