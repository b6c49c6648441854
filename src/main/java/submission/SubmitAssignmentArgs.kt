/*
 * Builds the arguments from a navigation Bundle. A missing or null "assignment" throws
 * IllegalArgumentException, and a value of another type fails the cast.
 */
package submission

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.submit.assignment.AssignmentUI

/** The Google Classroom preview's navigation argument: the assignment, under "assignment". */
data class SubmitAssignmentArgs(val assignment: AssignmentUI) : NavArgs {
    companion object {
        /**
         * Lets Java callers call fromBundle on the class itself.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SubmitAssignmentArgs =
            SubmitAssignmentArgs(requireNotNull(bundle.getSerializable("assignment") as AssignmentUI?) { "assignment is missing" })
    }
}
