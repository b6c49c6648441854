/*
 * Inflates the submit assignment screen and finds all twelve of its views once, in the
 * constructor. These are the title and the expandable instructions, the attachments heading, list
 * and add button, the response field, the history card, the create and cancel buttons, a question
 * prompt and a progress indicator container. Everything goes through inflate, since the
 * constructor is private.
 */
package com.branelor.bereaind.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.core.ui.HaveQuestionView
import com.branelor.core.ui.customviews.ExpandableTextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/** The submit assignment screen (res/layout/submit_assignment_fragment.xml). */
class SubmitAssignmentFragmentBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val tvInstructions: ExpandableTextView = root.findViewById(R.id.tvInstructions)
    /**
     * Typed as a TextView despite its name; the list of files itself is rvAttachments.
     */
    val attachmentsList: TextView = root.findViewById(R.id.attachmentsList)
    val rvAttachments: RecyclerView = root.findViewById(R.id.rvAttachments)
    val bAddAttach: MaterialButton = root.findViewById(R.id.bAddAttach)
    val etSubmissionResponse: EditText = root.findViewById(R.id.etSubmissionResponse)
    val cvSubmissionHistory: View = root.findViewById(R.id.cvSubmissionHistory)
    val bCreate: MaterialButton = root.findViewById(R.id.bCreate)
    val bCancel: MaterialButton = root.findViewById(R.id.bCancel)
    val haveQuestionView: HaveQuestionView = root.findViewById(R.id.haveQuestionView)
    /**
     * A plain View, so callers reach it only through View members such as visibility.
     */
    val progressIndicatorContainer: View = root.findViewById(R.id.progressIndicatorContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SubmitAssignmentFragmentBinding(inflater.inflate(R.layout.submit_assignment_fragment, parent, attachToParent))
    }
}
