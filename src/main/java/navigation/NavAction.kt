package navigation

import android.os.Bundle

/** A navigation request: the action (or destination) id and the arguments that go with it. */
abstract class NavAction {
    abstract fun getActionId(): Int

    abstract fun getArguments(): Bundle
}
