/*
 * Builds the navigation action from the Google Classroom preview to the Google sign-in step.
 */
package com.branelor.submit.assignment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R

object PreviewGoogleClassroomFragmentDirections {
    /** The Google sign-in step, with the assignment under "assignment". */
    fun actionPreviewGoogleClassroomFragmentToGoogleClassroomLoginFragment(assignment: AssignmentUI): NavDirections =
        object : NavDirections {
            override val actionId: Int = R.id.action_previewGoogleClassroomFragment_to_googleClassroomLoginFragment
            // A new Bundle is built on each read; the sign-in screen must read "assignment" as a
            // Serializable.
            override val arguments: Bundle get() = Bundle().apply { putSerializable("assignment", assignment) }
        }
}
