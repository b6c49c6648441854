/*
 * Serves several callbacks behind one function type: kind picks the behaviour, and first, second
 * and third hold its captured values, cast per branch. Kind 0 routes attachment and message
 * actions to the fragment or its view model. Kinds 1, 2, 4, 6 and 7 fill a LazyListScope with
 * ward-grouped participants, thread items, list items, school menu items or paged messages. Kind 3
 * sends a note reply, kind 5 records a single-choice answer, and any other kind shrinks auto-sized
 * text. Each branch returns Unit, and captured values of the wrong type for the kind fail with a
 * ClassCastException.
 */
package app.chat.thread

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import androidx.paging.compose.LazyPagingItems
import autosize.AutoSizeTextConfig
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.MessageUI
import com.branelor.core.ui.customviews.RequiredFieldTextInputEditText
import files.launchSaveFile
import formbindings.FormItemSingleChoiceBinding
import choicemodels.ChoiceOption
import forms.QuestionAnswerAction
import forms.QuestionAnswerState
import formui.PickerHost
import keys.IdentityFn
import lazyitems.IndexedContentType
import lazyitems.IndexedContentType as KeyedLazyHelper
import lists.ListArgs
import menu.MenuItemKeyFn
import menu.SchoolMenu
import menuitems.SchoolMenuItemContent
import messagelist.MessageListItemContent
import messagelist.MessageListState
import models.StudentNoteItem
import behavior.ui.StudentNoteAdapter
import behavior.ui.StudentNoteViewHolder
import participants.ParticipantContact
import app.chat.ParticipantUI2
import snackbar.showSnackbar
import notifications.Ward

class ThreadCallback(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        when (this.kind) {
            0 -> {
                val action = event as Int
                val fragment = this.first as MessagesThreadFragment
                val attachment = this.second as AttachmentUI
                val message = this.third as MessageUI
                // Codes 1 to 7 mean open, download, approve, resolve, already-reported notice,
                // already-resolved notice and restore; any other code does nothing.
                if (action == 1) {
                    fragment.openAttachment(attachment)
                } else if (action == 2) {
                    // The URL is kept on the fragment because launchSaveFile receives only the
                    // launcher, the file name and the MIME type.
                    fragment.pendingDownloadUrl = attachment.url
                    launchSaveFile(fragment.saveFileLauncher, attachment.fileName, attachment.mimeType)
                } else if (action == 3) {
                    fragment.viewModel.onAction(MessageApproveAction(message))
                } else if (action == 4) {
                    fragment.viewModel.onAction(MessageResolveAction(message))
                } else if (action == 5) {
                    // The notice is skipped when the fragment's binding is null.
                    val root = fragment.binding?.root
                    if (root != null) {
                        showSnackbar(root, R.string.text_message_already_reported, true)
                    }
                } else if (action == 6) {
                    val root2 = fragment.binding?.root
                    if (root2 != null) {
                        showSnackbar(root2, R.string.text_message_already_resolved, true)
                    }
                } else if (action == 7) {
                    fragment.viewModel.onAction(MessageRestoreAction(message))
                }
                return Unit
            }
            1 -> {
                val scope = event as LazyListScope
                val state = this.first as ThreadArgs
                val iterator = state.wardParticipants.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.key as Ward
                    val queryState = this.second as MutableState<*>
                    val query = (queryState.value as TextFieldValue).text
                    val allParticipants = (state.wardParticipants[key] ?: emptyList<Any?>()) as List<*>
                    val filteredItems = ArrayList<Any?>()
                    for (item in allParticipants) {
                        val participant = item as ParticipantUI2
                        // A participant passes when the query is empty, or when the query occurs,
                        // ignoring case, in the participant's display name or in any contact's
                        // display name. For example, the query "ar" keeps a participant whose own
                        // name lacks it if one contact's name contains "AR".
                        if (query.length == 0 || participant.displayName.contains(query, true) || participant.contacts.any { (it as ParticipantContact).displayName.contains(query, true) }) {
                            filteredItems.add(participant)
                        }
                    }
                    // A ward with no match gets neither a header nor items, so a search that
                    // matches nobody in it hides the ward entirely.
                    if (filteredItems.isNotEmpty()) {
                        val headerLambda = WardHeaderContent(key, 0)
                        scope.item(content = { headerLambda(this) })
                        val onParticipantClick = this.third as Function3<*, *, *, *>
                        // The key helper and the item content both read filteredItems, so the keys
                        // and the rows follow the filtered list, not the full ward list.
                        scope.items(filteredItems.size, null, KeyedLazyHelper(19, ItemKeyFn.WARD_ITEM, filteredItems), { WardItemContent(filteredItems, state, key, onParticipantClick, queryState)(this, it) })
                    }
                }
                return Unit
            }
            2 -> {
                val scope = event as LazyListScope
                val items = this.first as ArrayList<*>
                val state = this.second as ThreadArgs
                val onItemClick = this.third as Function1<*, *>
                // ThreadItemContent gets mode 0 here with ThreadArgs, and mode 1 in kind 4 with
                // ListArgs.
                scope.items(items.size, null, KeyedLazyHelper(20, ItemKeyFn.LIST_ITEM, items), { ThreadItemContent(items, state, onItemClick, 0)(this, it) })
                return Unit
            }
            3 -> {
                val view = event as View
                val chipInfo = this.first as StudentNoteAdapter
                val noteHolder = this.third as StudentNoteViewHolder
                // The reply text is read from the holder's input when the click happens, not when
                // this callback was built.
                val updatedContent = (noteHolder.binding.noteInput as RequiredFieldTextInputEditText).text.toString()
                chipInfo.onReplyNote.onReplyNote(this.second as StudentNoteItem, updatedContent)
                return Unit
            }
            4 -> {
                val scope = event as LazyListScope
                val items = this.first as ArrayList<*>
                val listArgs = this.second as ListArgs
                val onItemClick = this.third as Function1<*, *>
                scope.items(items.size, null, IndexedContentType(2, IdentityFn.INSTANCE, items), { ThreadItemContent(items, listArgs, onItemClick, 1)(this, it) })
                return Unit
            }
            5 -> {
                val choiceOption = event as ChoiceOption
                val binding = this.first as FormItemSingleChoiceBinding
                // Passing false sets the text without filtering, so choosing an option does not
                // filter the dropdown again.
                binding.dropdownMenu.setText(choiceOption.label, false)
                val pickerHost = this.second as PickerHost
                val answerPass = pickerHost.viewModel
                val state = this.third as QuestionAnswerState
                val answerId = choiceOption.id
                // The answer reaches the view model as a QuestionAnswerAction with the question
                // state's id, code 10, a null third argument and the chosen option id.
                answerPass.onAction(QuestionAnswerAction(state.id, 10, null, answerId))
                return Unit
            }
            6 -> {
                val scope = event as LazyListScope
                val schoolMenu = this.first as SchoolMenu
                val menuItems = schoolMenu.items
                val callback = this.second as Function0<*>
                // The third captured value is cast only when an item's content is composed, not
                // when this branch runs.
                scope.items(menuItems.size, null, IndexedContentType(12, MenuItemKeyFn.INSTANCE, menuItems), { SchoolMenuItemContent(menuItems, schoolMenu, callback, this@ThreadCallback.third as Function1<*, *>, 1)(this, it) })
                return Unit
            }
            7 -> {
                val scope = event as LazyListScope
                val pagingItems = this.first as LazyPagingItems<*>
                val count = pagingItems.itemCount
                val listState = this.second as MessageListState
                val onItemClick = this.third as Function1<*, *>
                // With no key, paged items are keyed by position, and the count is read once when
                // the scope is filled.
                scope.items(count, itemContent = { MessageListItemContent(pagingItems, listState, onItemClick)(this, it) })
                return Unit
            }
            else -> {
                // Shrinks the font step by step until the text fits, then marks it ready to draw
                val layoutResult = event as TextLayoutResult
                val readyToDraw = this.second as MutableState<Boolean>
                // A layout that fits, or text already marked ready, ends the shrinking by setting
                // readyToDraw.
                if (layoutResult.didOverflowHeight && !readyToDraw.value) {
                    val fontSize = this.third as MutableFloatState
                    val targetSize = fontSize.floatValue
                    val config = this.first as AutoSizeTextConfig
                    // Each overflowing layout lowers the size by fontSizeStep. For example,
                    // starting at 20 with a step of 2 and a minimum of 12, the sizes go 18, 16,
                    // 14; then 12 reaches the minimum, is clamped and stops the shrinking.
                    val nextSize = targetSize - config.fontSizeStep.value
                    val minSize = config.minFontSize
                    // Reaching or passing the minimum clamps the size to it and marks the text
                    // ready even if it still overflows.
                    if (nextSize <= minSize.value) {
                        fontSize.floatValue = minSize.value
                        readyToDraw.value = true
                        return Unit
                    } else {
                        fontSize.floatValue = nextSize
                        return Unit
                    }
                } else {
                    readyToDraw.value = true
                    return Unit
                }
            }
        }
    }
}
