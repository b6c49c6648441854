package holders

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * The keyboard's done key on an answer field ([kind] 0 e-mail, 1 phone, 2 text): the keyboard
 * closes and the field lets go of the focus. The key's own handling still runs.
 */
class EditorActionListener(private val kind: Int, private val holder: QuestionRowHolder) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val keyboard = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyboard.hideSoftInputFromWindow(v.windowToken, 0)
            v.clearFocus()
        }
        return false
    }
}
