package chatui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The members screen's argument: the thread whose members are listed. */
class MessagesThreadMembersFragmentArgs(val threadId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MessagesThreadMembersFragmentArgs(bundle.getString("threadId").orEmpty())
    }
}
