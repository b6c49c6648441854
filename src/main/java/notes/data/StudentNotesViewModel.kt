package notes.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import behavior.ui.StudentSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import models.StudentNoteItem
import notes.ui.ConsumerLambda
import paging.PageNumberSource

/** The student notes tab: the selected student's notes, a page at a time, and the replies sent to them. */
class StudentNotesViewModel(session: StudentSession, private val api: StudentNotesApi) : ViewModel() {
    private val studentId = session.selectedStudent.value.content.studentId

    val notes: Flow<PagingData<StudentNoteItem>> = Pager(PagingConfig(pageSize = 20)) {
        PageNumberSource { page, size -> api.getNotes(studentId, page, size).let { it.notes to it.hasMore } }
    }.flow.cachedIn(viewModelScope)

    private val replyErrorsFlow = MutableSharedFlow<ConsumerLambda>(extraBufferCapacity = 1)

    /** One event per reply that could not be sent. */
    val replyErrors: SharedFlow<ConsumerLambda> = replyErrorsFlow

    fun reply(note: StudentNoteItem, text: String) {
        viewModelScope.launch {
            try {
                api.reply(note.id, NoteReply(text))
            } catch (e: Exception) {
                replyErrorsFlow.tryEmit(ConsumerLambda(e))
            }
        }
    }
}
