package behavior.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.requests.ChatRequest
import app.util.timeAgo
import kotlinx.coroutines.flow.Flow
import models.ActivityLogItem
import paging.PageNumberSource
import refresh.ClassSession
import refresh.ClassSessionHolder
import refresh.SelectedClass

/** The behaviour activity log of the selected student, a page at a time. */
class ActivityLogViewModel(session: StudentSession, private val api: BehaviorApi) : ViewModel() {
    private val studentId = session.selectedStudent.value.content.studentId

    /** A chat request about this log's student: its [target] (the student) and the last one built. */
    class RequestTarget(val target: Any?) {
        var request: ChatRequest? = null
    }

    val repositoryA = RequestTarget(studentId)

    /** The class such a request is sent in: the behaviour screens select none, so its id is empty. */
    val sessionHolder = ClassSessionHolder(lazyOf(SelectedClass(ClassSession(""))))

    val activityLogState: Flow<PagingData<ActivityLogItem>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            PageNumberSource { page, size ->
                api.getActivity(studentId, page, size).let { activity ->
                    activity.entries.map { ActivityLogItem(timeAgo(it.createdAt), it.type, it.points, it.text) } to activity.hasMore
                }
            }
        }.flow.cachedIn(viewModelScope)

    private companion object {
        const val PAGE_SIZE = 20
    }
}
