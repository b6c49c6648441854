/*
 * Navigation directions from the thread screen into the submit-assignment graph, passing only the
 * assignment id under the key "assignmentId".
 */
package app.chat.thread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

data class ThreadToSubmitAssignmentAction(
    val assignmentId: String
) : NavDirections {

    override val arguments: Bundle
        get() = Bundle().apply {
            // The qualified this is needed because inside apply a bare this refers to the Bundle.
            putString("assignmentId", this@ThreadToSubmitAssignmentAction.assignmentId)
        }

    override val actionId: Int
        get() = R.id.action_threadFragment_to_submit_assignment_nav_graph

    // Described under the navigation action's name.
    override fun toString(): String =
        "ActionThreadFragmentToSubmitAssignmentNavGraph(assignmentId=$assignmentId)"
}
