/*
 * Draws one Material bottom navigation item with an optional count badge. It does so through a
 * single composable lambda, which navigationItem calls with the icon already chosen for the
 * selected state.
 */
package bottombar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

object ScreenWrapper {
    /**
     * The lambda gets the icon resource already resolved, so it never sees the selected and
     * unselected pair; onClick's return value is discarded.
     */
    private val item: @Composable RowScope.(Boolean, () -> Any?, Int, Int, String, Modifier) -> Unit =
        { selected, onClick, badge, icon, label, modifier ->
            BottomNavigationItem(
                selected,
                { onClick() },
                {
                    // The badge text is the raw count, so 3 shows "3"; a count of zero or below
                    // leaves the box with no badge.
                    BadgedBox({ if (badge > 0) Badge { Text(badge.toString()) } }) {
                        Icon(painterResource(icon), null)
                    }
                },
                modifier,
                label = { Text(label) },
            )
        }

    /**
     * One item of the bottom navigation bar: the icon for its [selected] state, its [label], and
     * a count badge shown when [badge] is above zero. [onClick] runs when the item is tapped.
     */
    @JvmStatic
    fun navigationItem(
        scope: E.g0_2,
        selected: Boolean,
        onClick: () -> Any?,
        badge: Int,
        selectedIcon: Int,
        unselectedIcon: Int,
        label: String,
        modifier: Modifier?,
        composer: W.p_2,
        changed: Int,
    ) {
        (item as ComposableLambda).invoke(
            scope, selected, onClick, badge, if (selected) selectedIcon else unselectedIcon, label, modifier ?: Modifier, composer, 0,
        )
    }
}
