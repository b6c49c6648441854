package navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

typealias NavNode = NavDestination

typealias NavGraphNode = NavGraph

/** From a graph, the step to its start destination; any other destination ends the walk. */
class NextDestinationStep private constructor() : (NavNode) -> NavNode? {
    override fun invoke(node: NavNode): NavNode? = (node as? NavGraph)?.let { it.findNode(it.startDestinationId) }

    companion object {
        @JvmField
        val INSTANCE = NextDestinationStep()
    }
}
