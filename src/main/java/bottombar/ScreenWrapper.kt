package bottombar

import node.emitNode
import runtime.ComposerImpl
import ui.UiModifier

object ScreenWrapper {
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
        modifier: UiModifier?,
        composer: ComposerImpl,
        changed: Int,
    ) {
        emitNode(
            composer,
            mapOf(
                "modifier" to modifier,
                "selected" to selected,
                "icon" to (if (selected) selectedIcon else unselectedIcon),
                "text" to label,
                "badge" to (if (badge > 0) badge else null),
                "onClick" to onClick,
            ),
        )
    }
}
