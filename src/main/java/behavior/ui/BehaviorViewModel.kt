package behavior.ui

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.launchdarkly.sdk.android.t_2
import core.Event
import domain.DomainResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.cancellation.CancellationException
import models.OverviewCard
import models.RewardItem
import sections.CurrentSelection

/** Whether the student overview is loading or settled. */
sealed interface OverviewStatus
object Loading : OverviewStatus
object Idle : OverviewStatus

/** A message shown once, by its string resource. */
data class ErrorMessage(val messageRes: Int)

/** The student overview: the student's card, the rewards and the entries behind the points. */
data class StudentOverviewState(
    val status: OverviewStatus,
    val rewards: List<RewardItem> = emptyList(),
    val header: OverviewCard? = null,
    val logs: List<BehaviorEntry> = emptyList(),
)

/** The student selected for the behaviour screens. */
data class SelectedStudent(val studentId: String)

/** The student a parent looks at (the ward chosen in the app), or the signed-in student's own id. */
class StudentSession(preferences: SharedPreferences) {
    val selectedStudent: StateFlow<Event<SelectedStudent>> =
        MutableStateFlow(Event(SelectedStudent(preferences.getString(CurrentSelection.WARD_ID, null).orEmpty())))
}

/** Loads a student's behaviour overview from the platform. */
class StudentOverviewInteractor(private val api: BehaviorApi) {
    suspend fun load(studentId: String): DomainResult<StudentOverviewResponse> =
        try {
            DomainResult.Success(api.getOverview(studentId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DomainResult.Error(e)
        }
}

/** A feature flag's value; notes are shown only while their flag is on. */
class FlagState(private val enabled: Boolean) {
    fun isEnabled() = enabled
}

/** The behaviour screens' feature flags: the notes tab's, as the feature-flag [client] serves it (off by default). */
class BehaviorFeatureFlags(client: t_2?) {
    val flagStateFlow: StateFlow<FlagState?> = MutableStateFlow(client?.let { FlagState(it.boolFlag(NOTES_FLAG, false)) })

    companion object {
        const val NOTES_FLAG = "student-notes"
    }
}

/**
 * The behaviour screen and its overview tab. The overview loads through loadStudentOverview; a
 * failed load leaves the last state and sends one error message.
 */
class BehaviorViewModel(
    val sessionRepository: StudentSession,
    val interactor: StudentOverviewInteractor,
    val featureFlags: BehaviorFeatureFlags,
) : ViewModel() {
    val outputState = MutableStateFlow(StudentOverviewState(Loading))
    val uiState: StateFlow<StudentOverviewState> = outputState

    val errorEvents = MutableSharedFlow<Event<ErrorMessage>>(extraBufferCapacity = 1)
    val events: SharedFlow<Event<ErrorMessage>> = errorEvents

    /** Whether the toolbar's filter is offered; no filter is available to the app yet. */
    val canSeeHref = MutableLiveData(false)

    /** The toolbar's title: the name of the student whose behaviour is shown, once loaded. */
    val navigatingBehaviorString = uiState.map { it.header?.name.orEmpty() }
}
