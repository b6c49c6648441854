/*
 * Looks up the Google Classroom preview's views once, when the binding is built, and keeps them as
 * fields; the constructor is private, so callers get an instance only through inflate.
 */
package com.branelor.submit.assignment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/** The Google Classroom preview (res/layout/preview_google_classroom_fragment.xml). */
class PreviewGoogleClassroomBinding private constructor(val root: View) {
    /**
     * Each lookup runs in the constructor, so a missing id or a view of another type fails at
     * inflation rather than at first use.
     */
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val tvDueDate: TextView = root.findViewById(R.id.tvDueDate)
    val tvInstructionsTitle: TextView = root.findViewById(R.id.tvInstructionsTitle)
    val tvInstructions: ExpandableTextView = root.findViewById(R.id.tvInstructions)
    val tvAttachmentTitle: TextView = root.findViewById(R.id.tvAttachmentTitle)
    val attachmentsList: ExpandableAttachmentList = root.findViewById(R.id.attachmentsList)
    val btnGoogle: MaterialButton = root.findViewById(R.id.btnGoogle)

    companion object {
        // With attachToParent true and a non-null parent, inflate returns the parent itself as
        // root, and the lookups then search the whole parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PreviewGoogleClassroomBinding(inflater.inflate(R.layout.preview_google_classroom_fragment, parent, attachToParent))
    }
}
