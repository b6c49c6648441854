package chooser

import android.content.Intent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.branelor.materials.documents.ui.models.DocumentOptions

/**
 * The "more" item of the document preview's toolbar: offers the previewed document to the apps
 * that can open a link, through the system chooser. The document is the one in the fragment's
 * "document" argument.
 */
class ChooserListener(private val fragment: Fragment) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        @Suppress("DEPRECATION")
        val document = fragment.arguments?.getSerializable("document") as DocumentOptions? ?: return false
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, document.name)
            putExtra(Intent.EXTRA_TEXT, document.webUrl.ifEmpty { document.url })
        }
        fragment.startActivity(Intent.createChooser(send, document.name))
        return true
    }
}
