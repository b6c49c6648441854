package navigation

import android.os.Bundle

/** A navigation request by action id alone, with no arguments. */
class SimpleNavAction(private val actionId: Int) : NavAction() {
    override fun getActionId(): Int = actionId

    override fun getArguments(): Bundle = Bundle()
}
