package attachmenthelpers

import androidx.fragment.app.Fragment
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import app.ui.helpers.AvatarLoader
import com.branelor.bereaind.R

/** Watches a thread's attachments list and tells the user when it could not be loaded. */
class AttachmentHelper {
    suspend fun observeAttachments(fragment: Fragment, adapter: PagingDataAdapter<*, *>) {
        adapter.loadStateFlow.collect { states ->
            if (states.refresh is LoadState.Error) {
                fragment.view?.let { AvatarLoader.showBanner(it, R.string.error_banner_content, true) }
            }
        }
    }
}
