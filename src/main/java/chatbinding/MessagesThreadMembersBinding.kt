package chatbinding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/** The views of a thread's members screen (layout messages_thread_members_fragment). */
class MessagesThreadMembersBinding(
    val root: CoordinatorLayout,
    val rvMembers: RecyclerView,
    val toolbar: MaterialToolbar,
    @Suppress("UNUSED_PARAMETER") variant: Int,
)
