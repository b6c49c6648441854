/*
 * Shows or hides the folder breadcrumb tabs and the back button together. It then changes the
 * content's bottom padding so the content clears the larger or the smaller bottom area.
 */
package app.documents

import app.ui.forms.FormQuestionBinding
import app.ui.helpers.setVisible
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentsFragment

class BreadcrumbVisibilityCollector(
    private val binding: FormQuestionBinding,
    private val fragment: DocumentsFragment,
) {
    suspend fun emit(visible: Boolean) {
        binding.tabFolderStack.setVisible(visible)
        binding.fabDocumentsBack.setVisible(visible)
        // Left, top and right padding are fixed raw pixel values. Only the bottom padding switches
        // between the two dimension resources, and it is truncated to whole pixels.
        binding.contentView.setPadding(
            20, 16, 20, fragment.requireContext().resources.getDimension(
                if (visible) R.dimen.bottom_menu_height_plus_32
                else R.dimen.bottom_menu_height
            ).toInt()
        )
    }
}
