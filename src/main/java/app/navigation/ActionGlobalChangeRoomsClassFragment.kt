/*
 * Navigation action to the change-rooms class screen that passes the source string as its only
 * argument.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

data class ActionGlobalChangeRoomsClassFragment(
    val source: String,
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_global_changeRoomsClassFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("source", this.source)
            return result
        }
}
