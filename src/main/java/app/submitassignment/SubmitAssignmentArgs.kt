/*
 * Carries the assignment id as a navigation action to the submit screen and reads it back from
 * that screen's argument bundle.
 */
package app.submitassignment

import android.os.Bundle
import com.branelor.bereaind.R
import androidx.navigation.NavDirections

data class SubmitAssignmentArgs(
    val assignmentId: String
) : NavDirections, androidx.navigation.NavArgs {
    override val actionId: Int
        get() = R.id.submitAssignment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The key "assignmentId" must match the one fromBundle reads. Otherwise requireNotNull
            // throws when the screen opens.
            result.putString("assignmentId", this.assignmentId)
            return result
        }

    override fun toString(): String = "SubmitAssignment(assignmentId=$assignmentId)"

    companion object {
        /** Reads the id back as the submit screen's navigation argument (what navArgs() calls). */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmitAssignmentArgs =
            SubmitAssignmentArgs(requireNotNull(bundle.getString("assignmentId")) { "assignmentId is missing" })
    }
}
