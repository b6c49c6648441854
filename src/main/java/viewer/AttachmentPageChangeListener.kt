package viewer

import androidx.core.view.isGone
import androidx.viewpager.widget.ViewPager
import app.ui.binding.ScreenBinding
import com.branelor.attachments.AttachmentViewerFragment

/**
 * Follows the viewer's pager: the page settled on becomes the selected attachment, and the
 * previous/next buttons hide on the first/last page, as the screen sets them up.
 */
class AttachmentPageChangeListener(
    private val fragment: AttachmentViewerFragment,
    private val binding: ScreenBinding,
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val viewModel = fragment.viewModel
        viewModel.selectAttachment(position)
        val attachments = viewModel.attachments
        binding.previousAttachmentButton.isGone = attachments.isNullOrEmpty() || position == 0
        binding.nextAttachmentButton.isGone = attachments.isNullOrEmpty() || position == attachments.lastIndex
    }
}
