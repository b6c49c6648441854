package lambdas

import android.app.Activity
import android.os.Bundle

/**
 * The argument source of a screen's lazily read navigation arguments. [kind] says which screen:
 * 9 is an activity started through navigation (the gallery), whose arguments are its intent's
 * extras.
 */
class LazyInitializer(val kind: Int, val target: Any) : () -> Bundle {
    override fun invoke(): Bundle = when (kind) {
        9 -> {
            val activity = target as Activity
            activity.intent?.extras ?: throw IllegalStateException("Activity $activity has null extras in ${activity.intent}")
        }
        else -> throw IllegalArgumentException("No argument source of kind $kind")
    }
}
