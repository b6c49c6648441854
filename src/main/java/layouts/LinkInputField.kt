package layouts

import android.content.Context
import android.util.AttributeSet
import com.branelor.bereaind.R
import com.google.android.material.textfield.TextInputEditText

/** The link field of the insert-link sheets; [setError] marks a rejected link or clears the mark. */
class LinkInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : TextInputEditText(context, attrs, defStyleAttr) {
    fun setError(show: Boolean) {
        error = if (show) context.getString(R.string.link_error) else null
    }
}
