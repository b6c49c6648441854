/*
 * One TextWatcher serves many screens: the integer kind picks a branch, and target is cast to the
 * type that branch expects, so a kind paired with the wrong target throws ClassCastException.
 * Kinds 5, 7, 11 and 12 act in onTextChanged, and afterTextChanged skips them. Every other kind
 * acts in afterTextChanged, mostly enabling a button from a validity check, updating a counter or
 * pushing the text into a view model. A kind with no case of its own falls to the else branch,
 * which expects a HaveQuestionView.
 */
package app.ui.callbacks

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.webkit.URLUtil
import androidx.appcompat.widget.SearchView
import app.util.AppUtils.Companion.removeDiacritics
import behavior.ui.StudentNoteViewHolder
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog
import com.branelor.attachments.InsertLinkBottomSheetDialog
import com.branelor.auth.login.ui.CountryCodeSelectorFragment
import com.branelor.auth.login.ui.adapters.LoginPhoneFragment
import com.branelor.bereaind.R
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.core.ui.HaveQuestionView
import com.branelor.core.ui.customviews.RequiredFieldTextInputEditText
import com.branelor.imageeditor.ImageEditorActivity
import com.branelor.media.organization.ui.SchoolsMenuBottomSheetDialog
import com.branelor.submit.assignment.SubmitAssignmentFragment
import com.branelor.submit.assignment.onChangeSubmissionResponse
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import bindings.EmailFormBinding
import helpers.NumberHelper
import app.logging.AppLogger
import databinding.FragmentSmsBinding
import android.util.Patterns as TextPatterns
import java.util.Locale

/**
 * Shared [TextWatcher]: [kind] selects the behavior and [target] is the object it updates.
 */
class FieldTextWatcher(
    val kind: Int,
    val target: Any,
) : TextWatcher {
    /**
     * Re-entry guard for kind 11. If setQuery writes the text back into the field this watcher
     * observes, onTextChanged fires again, and the flag stops that loop.
     */
    private var settingQuery = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            5 -> {
                val viewModel = (target as CountryCodeSelectorFragment).countryCodeViewModel
                // Diacritics are stripped and the text is lowercased in the default locale, so
                // matching ignores accents and case.
                val query = s?.let { it.removeDiacritics() }.toString().lowercase(Locale.getDefault())
                // A country matches when its code or its accent-free name contains the query. An
                // empty query makes the let yield null, and the elvis then falls back to
                // allCountries, so "" shows the full list.
                val filtered = viewModel.allCountries.filter {
                    it.countryCode.lowercase(Locale.getDefault()).contains(query) ||
                        it.name.removeDiacritics().lowercase(Locale.getDefault()).contains(query)
                }.let { if (query.isNotEmpty()) ArrayList(it) else null } ?: viewModel.allCountries
                AppLogger.log("Countries : $filtered")
                // postValue hands the list to LiveData observers on the main thread, after this
                // call returns.
                viewModel.countries.postValue(filtered)
            }
            7 -> {
                val dialog = target as SchoolsMenuBottomSheetDialog
                dialog.search(s.toString())
            }
            11 -> {
                val searchView = target as SearchView
                // The view's own watcher state is private; setQuery runs the same update (stored
                // query, buttons, query listener) through the public API.
                if (!settingQuery) {
                    settingQuery = true
                    try {
                        // false updates the query without submitting it.
                        searchView.setQuery(s, false)
                    } finally {
                        settingQuery = false
                    }
                }
            }
            12 -> {
                val searchView = target as com.google.android.material.search.SearchView
                // The clear button is shown only while the field holds at least one character.
                searchView.findViewById<View>(com.google.android.material.R.id.open_search_view_clear_button).visibility = if (s!!.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                // Submit is enabled only when the whole text matches the Android email address
                // pattern.
                val binding = target as EmailFormBinding
                (binding.submitButton as MaterialButton).isEnabled =
                    TextPatterns.EMAIL_ADDRESS.matcher(s.toString()).matches()
            }
            1 -> {
                val dialog = target as GoogleDriveLinkBottomSheetDialog
                // Any edit clears the previous error. Add is enabled only for an http or https
                // URL.
                dialog.binding.linkInput.setError(false)
                dialog.binding.addButton.isEnabled = URLUtil.isNetworkUrl(s.toString())
            }
            2 -> {
                val dialog = target as InsertLinkBottomSheetDialog
                dialog.binding.linkInput.setError(false)
                dialog.binding.addButton.isEnabled = URLUtil.isNetworkUrl(s.toString())
            }
            3 -> {
                // A null Editable returns early and leaves the counter unchanged.
                val length = s?.length ?: return
                val fragment = target as ReportMessageFragment
                fragment.updateCharacterCount(length)
            }
            4 -> {
                val holder = target as StudentNoteViewHolder
                val binding = holder.binding
                // The length is read from the input view, not from s. Save is enabled for 5 to
                // 5000 characters inclusive, so 4 disables it and 5 enables it.
                val length = (binding.noteInput as RequiredFieldTextInputEditText).length()
                (binding.saveButton as MaterialButton).isEnabled = (length in 5..5000)
            }
            // These kinds are handled in onTextChanged.
            5, 7, 11, 12 -> Unit
            6 -> {
                val fragment = target as LoginPhoneFragment
                // Typing clears the field's error. Continue needs at least 10 characters, so 9
                // leaves it disabled.
                val binding = fragment.binding!!
                (binding.phoneInputLayout as TextInputLayout).isErrorEnabled = false
                (fragment.binding?.continueButton as MaterialButton?)?.isEnabled = s.toString().length >= 10
            }
            8 -> {
                val activity = target as ImageEditorActivity
                val viewModel = activity.viewModel
                // Store the edited text on the active element matching the selected one, then refresh the list.
                val updated = viewModel.elements.value?.find {
                    it.id == viewModel.selectedElement.value?.id && it.active
                }
                updated?.text = s.toString()
                // Reassigning elements from currentElements notifies observers, because changing
                // text on an element in place does not.
                viewModel.elements.value = viewModel.currentElements.value
            }
            9 -> {
                val fragment = target as SubmitAssignmentFragment
                val viewModel = fragment.viewModel
                // The full current text is passed on each edit.
                viewModel.onChangeSubmissionResponse(s.toString())
            }
            10 -> {
                val binding = target as FragmentSmsBinding
                binding.phoneInputLayout.isErrorEnabled = false
                // Same rule as kind 6: the error is cleared and send needs 10 or more characters.
                binding.sendButton.isEnabled = s.toString().length >= 10
            }
            else -> {
                // A null Editable counts as length 0.
                val charLength = NumberHelper.orZero(s?.length)
                // Zero is inside the range, so an empty field still allows sending. At 501
                // characters the button is disabled.
                val canSend = charLength in 0..500
                val view = target as HaveQuestionView
                (view.binding.sendButton as MaterialButton).isEnabled = canSend
                // The counter shows the current length against the 500 limit, for example 120 of
                // 500.
                val counter = view.binding.characterCounter as MaterialTextView
                counter.text = counter.resources.getString(
                    R.string.char_counter,
                    NumberHelper.orZero(s?.length),
                    500,
                )
                // Black while within the limit and red past it. The color is resolved with no
                // theme.
                val colorResId = if (canSend) android.R.color.black else R.color.primaryRed
                counter.setTextColor(counter.resources.getColor(colorResId, null))
            }
        }
    }
}
