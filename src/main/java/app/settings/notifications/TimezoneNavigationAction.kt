/*
 * Describes navigation to the timezone list and carries the current zone name as the "timeZone"
 * argument. Equality and hash depend on timeZone alone, so two actions for the same zone are
 * equal.
 */
package app.settings.notifications

import android.os.Bundle
import com.branelor.bereaind.R
import navigation.NavAction

class TimezoneNavigationAction : NavAction {
    val timeZone: String

    constructor(timeZone: String) : super() {
        this.timeZone = timeZone
    }

    override fun getActionId(): Int {
        return R.id.action_notificationsFragment_to_timezoneListFragment
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("timeZone", timeZone)
        return result
    }

    /**
     * For example, a timeZone of "UTC" gives
     * ActionNotificationsFragmentToTimezoneListFragment(timeZone=UTC).
     */
    override fun toString(): String {
        return "ActionNotificationsFragmentToTimezoneListFragment(timeZone=" + timeZone + ")"
    }

    override fun hashCode(): Int {
        return timeZone.hashCode()
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is TimezoneNavigationAction -> false
            timeZone != other.timeZone -> false
            else -> true
        }
}
