package app.submitassignment

import android.os.Bundle
import com.branelor.bereaind.R
import androidx.navigation.NavDirections

data class SubmitAssignmentArgs(
    val assignmentId: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.submitAssignment

    /**
     * Each read builds a new Bundle. The destination must read the id with the same "assignmentId"
     * key.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("assignmentId", this.assignmentId)
            return result
        }

    override fun toString(): String = "SubmitAssignment(assignmentId=$assignmentId)"
}
