/*
 * Sets the toolbar title, the subtitle and the subtitle click action, depending on whether the
 * root folder is shown. It also triggers the matching view model call for that case.
 */
package app.documents

import app.ui.forms.FormQuestionBinding
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.bereaind.R

class ToolbarTitleCollector(
    private val binding: FormQuestionBinding,
    private val fragment: DocumentsFragment,
) {
    suspend fun emit(isRootFolder: Boolean, subtitle: String) {
        (binding.toolbar).apply {
            // At the root the caller's subtitle is shown, tapping it opens the dialog for leaving
            // the section, and the section view is logged.
            if (isRootFolder) {
                title = fragment.getString(R.string.materials)
                setSubtitle(subtitle)
                setOnSubtitleClickListener { fragment.showLeaveDocumentSectionDialog() }
                fragment.documentsViewModel.logSectionViewedEvent()
            } else {
                // Otherwise the title and subtitle come from the current section and school,
                // tapping the subtitle opens the school dialog, and the documents are loaded
                // again.
                val section = fragment.documentsViewModel.currentSectionUseCase.execute()
                title = section.title
                val school =
                    fragment.documentsViewModel.currentSchoolUseCase.execute()
                setSubtitle(school.name)
                setOnSubtitleClickListener { fragment.showSchoolDialog() }
                fragment.documentsViewModel.loadDocuments()
            }
        }
    }
}
