/*
 * Routes each collected value by the kind fixed at construction. Most kinds set
 * ivGoogleAttribution to VISIBLE for true and GONE for false on a binding or fragment held in ef.
 * Other kinds hand the value to a channel, a list, a state holder, a WebView or another collector.
 * Kind 11 turns a loaded assignment Result into UI models on a SubmitAssignmentViewModel. Because
 * ef is Any and is cast in each branch, the caller must pair kind and ef correctly, or the first
 * value fails with ClassCastException. Any kind not listed, including negative ones and those
 * above 22, takes the StaffFragment branch.
 */
package app.notifications

import H0.F0_2
import Kl.u_2
import Ll.B0_2
import account.UserAccount
import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import bindings.ContentDetailsBinding
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.media.home.ui.HomeFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.rooms.classinfo.ui.ClassInfoFragment
import com.branelor.submit.assignment.AssignmentUI
import com.branelor.submit.assignment.ContentUI
import com.branelor.submit.assignment.SubmissionUI
import com.branelor.submit.assignment.TeacherUI
import dates.DateFormats
import domain.Assignment
import drafts.AssignmentResponse
import layouts.DetailFragmentBinding
import layouts.ListFragmentBinding
import mapping.AttachmentMappers
import pages.PageBinding
import result.Failure
import result.Result
import result.Success
import rooms.ClassInfoFragmentBinding
import submission.SubmitAction
import app.submitassignment.SubmitAssignmentViewModel
import v3.y_2

/**
 * Flow collector whose behaviour is selected by [kind].
 */
class StateCollector(val kind: Int, val ef: Any) : Ll.i_2<Any?> {

    /**
     * Fixes kind 18, whose branch casts ef to u_2, so this pairing always matches.
     */
    constructor(channel: u_2) : this(18, channel)

    @Suppress("UNCHECKED_CAST")
    override suspend fun e(value: Any?) {
        // Every branch casts value and ef without checking, so a value of the wrong type throws
        // instead of being skipped.
        when (kind) {
            0 -> {
                val bool = value as Boolean
                val fragment = ef as NotificationsFragment
                // Nothing happens if the fragment has no binding or the binding has no attribution
                // view.
                fragment.binding?.let { it.ivGoogleAttribution?.visibility = if (bool) View.VISIBLE else View.GONE }
            }
            1 -> {
                // Any Number is accepted and converted to Float, so both Int and Double progress
                // values work.
                val progress = (value as Number).toFloat()
                val child = ef as F0_2

                child.A.k(progress)
            }
            2 -> {
                val visible = value as Boolean

                val from = ef as ContentDetailsBinding
                from.ivGoogleAttribution.visibility = if (visible) View.VISIBLE else View.GONE
            }
            3 -> {
                val effect = value as androidx.window.layout.f_2
                val child = ef as L3.c_2
                // If d is null the effect is dropped and nothing is laid out.
                child.d?.let { binding ->
                    with(binding.B as SlidingPaneLayout) {
                        U = effect
                        val transition: S3.m_2 = S3.f_2()
                        transition.C = 300L
                        transition.D = I1.a.b(0.2f, 0f, 0f, 1f)
                        // The transition is set up and handed to S3.q_2.a before requestLayout, so
                        // the layout pass that applies U comes after it.
                        S3.q_2.a(this, transition)
                        requestLayout()
                    }
                }
            }
            4 -> {
                val o = ef as M.v_2
                // Below API 34 this kind does nothing, and value is never read in this branch.
                if (Build.VERSION.SDK_INT >= 34) {
                    M.i_2.a.a(o.k(), o.B as View)
                }
            }
            5 -> {
                val config = value as Mi.n_2
                val zoneChanger = ef as Mi.D_2

                // set replaces the stored config, so only the latest one is kept.
                zoneChanger.c.set(config)
            }
            6 -> {
                val update = value as D.j_2
                val listUpdates = ef as g0.p_2<D.j_2>

                // h_2, d_2 and m_2 add the update itself, while i_2, e_2, n_2 and l remove the
                // element held in its a. Any other subtype is ignored, because this when is a
                // statement.
                when (update) {
                    is D.h_2 -> listUpdates.add(update)
                    is D.i_2 -> listUpdates.remove(update.a)
                    is D.d_2 -> listUpdates.add(update)
                    is D.e_2 -> listUpdates.remove(update.a)
                    is D.m_2 -> listUpdates.add(update)
                    is D.n_2 -> listUpdates.remove(update.a)
                    is D.l -> listUpdates.remove(update.a)
                }
            }
            7 -> {
                val bool = value as Boolean
                // Behaves the same as kind 20.
                val binding = ef as ListFragmentBinding
                binding.ivGoogleAttribution.visibility = if (bool) View.VISIBLE else View.GONE
            }
            8 -> {
                val bool = value as Boolean
                // Behaves the same as kind 13.
                val binding = ef as ClassInfoFragmentBinding
                binding.ivGoogleAttribution.visibility = if (bool) View.VISIBLE else View.GONE
            }
            9 -> {
                val bool = value as Boolean
                val fragment = ef as HomeFragment
                fragment.binding?.let { it.ivGoogleAttribution?.visibility = if (bool) View.VISIBLE else View.GONE }
            }
            10 -> {
                val bool = value as Boolean
                val binding = ef as PageBinding

                binding.ivGoogleAttribution.visibility = if (bool) View.VISIBLE else View.GONE
            }
            11 -> {
                // The local ef shadows the property for the rest of this branch.
                val ef = ef as SubmitAssignmentViewModel
                when (val result = value as Result<*>) {
                    is Success<*> -> {
                        val model = result.data as Assignment

                        val currentResponse =
                            AssignmentResponse(4, model.submission.id, model.submission.content.response)

                        // The event list, the response body and currentResponse are reset from the
                        // new submission before any UI model is built, so they never hold the
                        // previous assignment's response.
                        ef.eventFlow.m(emptyList<Any>())
                        ef.response.k(currentResponse.body)
                        ef.currentResponse = currentResponse

                        val context = ef.context

                        // The three labels are read once here and passed into the UI models as
                        // plain strings.
                        val format = context.getString(R.string.due_date_time)

                        val created = context.getString(R.string.created_date)

                        val turnedIn = context.getString(R.string.turned_in_date)

                        val author = model.teacher.let {
                            TeacherUI(it.id, it.name, it.email, it.http, it.photo)
                        }

                        // Mapped attachments come first and links follow. Each link string fills
                        // the first three fields with type "LINK", so two files and one link give
                        // three entries with the link last.
                        val attachments =
                            AttachmentMappers.toAttachmentUIList(model.attachments) +
                                    model.links.map {
                                        AttachmentUI(it, it, it, "LINK")
                                    }

                        // Each date is formatted twice, once through formatDate with false and
                        // once through formatTime, and both results go into the model.
                        val dueFormat = DateFormats.formatDate(model.dueDate, false)
                        val dueFormatWithTime = DateFormats.formatTime(model.dueDate)

                        val createdFormat = DateFormats.formatDate(model.createdDate, false)
                        val createdFormatWithTime = DateFormats.formatTime(model.createdDate)

                        val submission = model.submission

                        val content = submission.content.let {
                            ContentUI(
                                it.id,
                                it.response,
                                it.title,
                                it.name,
                                it.body,
                                it.type,
                                AttachmentMappers.toAttachmentUIList(it.attachments)
                            )
                        }

                        val turnedInFormat = DateFormats.formatDate(submission.turnedInDate, false)
                        val turnedInFormatWithTime = DateFormats.formatTime(submission.turnedInDate)

                        // First and last names are joined with a single space, so an empty part
                        // leaves a leading or trailing space.
                        val teacherFullName =
                            with(submission) { "$teacherFirstName $teacherLastName" }

                        val submissionUI = SubmissionUI(
                            submission.id,
                            submission.questionsId,
                            submission.title,
                            submission.body,
                            submission.turnedIn,
                            submission.isSubmitted,
                            submission.assignmentId,
                            submission.studentId,
                            submission.userId,
                            submission.teacherId,
                            turnedIn,
                            turnedInFormat,
                            turnedInFormatWithTime,
                            submission.turnedInDate,
                            submission.cachedStudentName,
                            content,
                            submission.theTeacher,
                            teacherFullName
                        )

                        val assignment = AssignmentUI(
                            model.id,
                            model.title,
                            author,
                            model.questionsId,
                            model.pageId,
                            model.temporaryId,
                            model.sections,
                            attachments,
                            model.links,
                            model.clientId,
                            model.teacherId,
                            model.author,
                            model.timezone,
                            format,
                            dueFormat,
                            dueFormatWithTime,
                            model.dueDate,
                            createdDate = model.createdDate,
                            createdAtFormat = created,
                            createdFormat = createdFormat,
                            createdFormatWithTime = createdFormatWithTime,
                            points = model.points,
                            isEssay = model.isEssay,
                            submission = submissionUI,
                            status = model.status
                        )
                        ef.submission.n(null, assignment)

                        // Essays get Submit and all other assignments get MarkAsDone.
                        if (model.isEssay) ef.action.i(SubmitAction.Submit)
                        else ef.action.i(SubmitAction.MarkAsDone)

                        // With no user the value is null, and null is passed on as isReadOnly.
                        val user = (ef.userState.A as B0_2).value as UserAccount?
                        val readOnly = android.support.v4.media.session.b_2.E(user?.isReadOnly())
                        val isSubmitted = submission.isSubmitted

                        // In read-only mode submittedState is not updated and keeps its previous
                        // value.
                        if (!readOnly) ef.submittedState.i(isSubmitted)

                        // Submit text appears only when the user can write and has not submitted.
                        // For example, readOnly false with isSubmitted true gives view_assignment.
                        val buttonText =
                            context.getString(
                                if (!readOnly && !isSubmitted)
                                    R.string.submit_assignment
                                else R.string.view_assignment
                            )

                        ef.buttonText.m(buttonText)
                        // Teacher mode is set last, after the button text.
                        ef.teacherMode.i(model.isTeacher)
                    }

                    is Failure<*> -> ef.showError(R.string.loading_error)
                }
            }
            12 -> {
                val scope = ef as app.dispatch.Q

                // The scope's b and a new P_2 built from the scope and the value are passed to
                // Il.B_2.B.
                Il.B_2.B(scope.b, app.dispatch.P_2(scope, value, null))
            }
            13 -> {
                val show = value as Boolean
                val binding = ef as ClassInfoFragmentBinding
                binding.ivGoogleAttribution.visibility = if (show) View.VISIBLE else View.GONE
            }
            14 -> {
                val isVisible = value as Boolean
                val fragment = ef as ClassInfoFragment
                fragment.binding?.let { it.ivGoogleAttribution?.visibility = if (isVisible) View.VISIBLE else View.GONE }
            }
            15 -> {
                val isVisible = value as Boolean
                val binding = ef as DetailFragmentBinding
                binding.ivGoogleAttribution.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            16 -> {
                val data = value as r5.j_2
                val webView = ef as WebView
                // i_2 goes through loadUrl with a as the URL and b as extra HTTP headers. g_2 goes
                // through loadData with data, MIME type and encoding. h_2 leaves the WebView
                // unchanged.
                when (data) {
                    is r5.i_2 -> {
                        webView.loadUrl(data.a, data.b)
                    }
                    is r5.g_2 -> {
                        webView.loadData(data.a_3, data.c, data.b)
                    }
                    is r5.h_2 -> {}
                }
            }
            17 -> {
                val state = value as gl.A_2<*>
                // The value is passed unchanged to collectValues.
                collectValues(state)
            }
            18 -> {
                (ef as u_2).d(value)
            }
            // The value must be Unit, so any other value throws here.
            19 -> {
                (ef as Kl.f_2).j(value as Unit)
            }
            20 -> {
                val bool = value as Boolean
                val binding = ef as ListFragmentBinding
                binding.ivGoogleAttribution.visibility = if (bool) View.VISIBLE else View.GONE
            }
            21 -> {
                val y = value as y_2
                val ef = ef as w3.b_2
                // Each value replaces the one in d.
                ef.d.value = y
            }
            22 -> {
                val bool = value as Boolean
                // Behaves the same as kind 15.
                val binding = ef as DetailFragmentBinding
                binding.ivGoogleAttribution.visibility = if (bool) View.VISIBLE else View.GONE
            }
            else -> {
                // This branch runs for every kind that no earlier branch matches.
                val isError = value as Boolean
                val fragment = ef as StaffFragment
                fragment.binding.ivGoogleAttribution.visibility = if (isError) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The same value goes first to C's e and then to B's s, in that order.
     */
    suspend fun collectValues(indexedValue: gl.A_2<*>) {
        // The local ef shadows the property with its Ef.h_2 cast.
        val ef = ef as Ef.h_2
        (ef.C as Ll.n0_2).e(indexedValue)
        (ef.B as A0.z_2).s(indexedValue)
    }
}
