/*
 * Handles form events, where the kind set at construction decides how the argument is read. Kind 0
 * treats it as a validation error and smooth-scrolls the list to that error's position. Any other
 * kind reads it as a one-shot event wrapper and shows the empty-form snackbar only when the
 * unhandled content is true.
 */
package app.ui.callbacks

import com.branelor.bereaind.R
import app.ui.binding.FileUploadBinding
import core.Event as SessionWrapper
import app.ui.helpers.AvatarLoader

/** Reacts to form events: scrolls to a reported field or shows the empty-submission error. */
class FormEventHandler(
    @JvmField val binding: FileUploadBinding,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = when (kind) {
        0 -> {
            val error = p1 as ValidationError
            binding.recyclerView.smoothScrollToPosition(error.position)
            Unit
        }
        else -> {
            // A null event, content that was already consumed, or false shows nothing. The cast to
            // Boolean? fails if the content is of any other type.
            val validationError = p1 as SessionWrapper<*>?
            if ((validationError?.getContentIfNotHandled() as Boolean?) == true) {
                AvatarLoader.showSnackbar(
                    binding.root,
                    R.string.submit_empty_form_error,
                    true,
                    12,
                )
            }
            Unit
        }
    }
}
