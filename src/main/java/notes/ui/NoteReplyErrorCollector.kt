/*
 * When it is invoked with a ConsumerLambda event, this suspend function object shows the
 * reply_to_note_error text as a message on the fragment's root view.
 */
package notes.ui

import com.branelor.bereaind.R
import com.branelor.pbis.behavior.ui.StudentNotesFragment
import extensions.showMessage

class NoteReplyErrorCollector(private val fragment: StudentNotesFragment) : suspend (ConsumerLambda) -> Unit {

    override suspend fun invoke(event: ConsumerLambda) {
        when (event) {
            is ConsumerLambda -> {
                fragment.binding.apply {
                    root.showMessage(fragment.getString(R.string.reply_to_note_error), true)
                }
            }
        }
    }
}
