package app.attachments

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

/**
 * Hands a link typed in the insert-link sheet to the screen that opened the sheet, as a fragment
 * result under [REQUEST_KEY] with the link under [LINK].
 */
class LinkInsertedCallback(private val fragmentManager: FragmentManager) {
    fun onLinkInserted(link: String) {
        fragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(LINK to link))
    }

    companion object {
        const val REQUEST_KEY = "insert_link"
        const val LINK = "link"
    }
}
