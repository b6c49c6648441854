package listadapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.forms.FormQuestionBinding

/**
 * Runs when a list adapter has taken a new list after its list was reset ([kind] 6: the
 * classwork list): the list shows its first row again.
 */
class AdapterCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val binding: FormQuestionBinding) : () -> Unit {
    override fun invoke() {
        (binding.contentView as? RecyclerView)?.scrollToPosition(0)
    }
}
