package t8

import com.branelor.core.ui.customviews.breadcrumb.BreadCrumbListener
import com.branelor.core.ui.customviews.breadcrumb.BreadCrumbViewHolder
import com.branelor.materials.documents.ui.DocumentsFragment

/**
 * A tap on a crumb of a breadcrumb trail; [kind] 15 is the documents screen, where the crumb's
 * folder (same position in the folder trail) is opened again.
 */
class BreadCrumbTabListener(private val kind: Int, val fragment: Any) : BreadCrumbListener {
    override fun onItemClicked(holder: BreadCrumbViewHolder) {
        when (kind) {
            15 -> {
                val viewModel = (fragment as DocumentsFragment).documentsViewModel
                val position = holder.bindingAdapterPosition
                val trail = viewModel.folderStack.value
                if (position in trail.indices && position < trail.lastIndex) {
                    viewModel.openPreviousFolder(trail[position])
                }
            }
            else -> throw IllegalArgumentException("No breadcrumb listener of kind $kind")
        }
    }
}
