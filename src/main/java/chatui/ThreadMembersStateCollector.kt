/*
 * Acts on each ThreadMembersState only for ERROR, showing the error banner on the screen's root
 * view; if the fragment's binding is already null, nothing is shown.
 */
package chatui

import app.ui.helpers.AvatarLoader
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadMembersFragment
import kotlin.coroutines.Continuation

/** Tells the user when the members could not be loaded. */
class ThreadMembersStateCollector(
    private val fragment: MessagesThreadMembersFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ThreadMembersState) -> Unit {
    override suspend fun invoke(state: ThreadMembersState) {
        if (state == ThreadMembersState.ERROR) {
            fragment.binding?.let { AvatarLoader.showBanner(it.root, R.string.error_banner_content, true) }
        }
    }
}
