/*
 * One function object whose behaviour is fixed by the variant number given when it is built.
 * invoke casts the input to the type that variant expects, then returns a derived value, performs
 * a side effect or returns Unit. Variants share no state. A failed cast throws, and any number
 * other than 0 to 28 falls through to the map-reading branch.
 */
package app.attachments

import android.os.Bundle
import android.webkit.WebView
import app.chat.ParticipantUI2
import app.common.ItemEvent
import app.core.ActionEvent
import eventsstate.EventsFilterState
import eventsstate.EventsTab
import eventsstate.EventsUpdate
import app.filters.FilterUI
import app.shared.ResultEvent
import app.text.NameFormatter
import com.branelor.auth.login.ui.adapters.CountryCode
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.notification.center.ui.models.ParticipantUI
import com.branelor.notification.center.ui.models.WardUI
import com.google.android.gms.internal.measurement.L_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class ModelMapper(private val variant: Int) :

    (Any?) -> Any? {

    public override fun invoke(
        input: Any?
    ): Any? {

        // Variants 0, 1, 7, 13, 17, 18, 20, 21, 22, 26 and 28 only cast and return Unit. They
        // reject input of the wrong type, and the nullable casts also accept null.
        when (variant) {

            0 -> {
                val items = input as List<*>
                return Unit
            }

            1 -> {
                val fullName = input as AttachmentEvent?
                return Unit
            }

            2 -> {
                val wardUI = input as WardUI
                return NameFormatter.concat(
                    " ",
                    wardUI.firstName,
                    " ",
                    wardUI.lastName
                )
            }

            // Variants 3 and 4 filter a coroutine context element: 3 keeps it only if it is a
            // CoroutineDispatcher, 4 only if it is an ExecutorCoroutineDispatcher. Anything else,
            // null included, gives null.
            3 -> {
                val contentUI = input as CoroutineContext.Element?
                return if (contentUI is CoroutineDispatcher) {
                    contentUI
                } else {
                    null
                }
            }

            4 -> {
                val contentUI = input as CoroutineContext.Element?
                return if (contentUI is ExecutorCoroutineDispatcher) {
                    contentUI
                } else {
                    null
                }
            }

            // Works as a sort key: staff gives -1, student 0 and any other role 1. For example,
            // roles other, staff and student sorted ascending by this key come out as staff,
            // student, other.
            5 -> {
                val role = (input as RecipientUI).role
                if (role == R.string.staff) {
                    return -1
                } else if (role == R.string.student)
                    return 0
                return 1
            }

            6 -> {
                val recipientUI = input as RecipientUI
                return recipientUI.fullName
            }

            7 -> {
                val tile = input as String
                return Unit
            }

            8 -> {
                val participantUI = input as ParticipantUI
                return participantUI.fullName
            }

            9 -> {
                val wardUI = input as WardUI
                return L_2.
                    l(
                    wardUI.firstName,
                    " ",
                    wardUI.lastName
                )
            }

            // Variants 10 and 23 do the same thing. WebView.pauseTimers pauses layout, parsing and
            // JavaScript timers for every WebView in the process, not only this one.
            10 -> {
                val webView = input as WebView
                webView.onPause()
                webView.pauseTimers()
                return Unit
            }

            // Identity: the input comes back unchanged, null included.
            11 -> {
                return input
            }

            12 -> {
                val eventsUpdate = input as EventsUpdate
                val eventsTab = eventsUpdate.tab

                // Only the LIVE_FEED and NEWS tabs give true; every other tab gives false.
                return if (
                    eventsTab === EventsTab.LIVE_FEED ||
                    eventsTab === EventsTab.NEWS
                ) {
                    true
                } else {
                    false
                }
            }

            13 -> {
                val countryCode = input as CountryCode?
                return Unit
            }

            14 -> {
                val participant = input as ParticipantUI2
                return L_2
                    .k(
                    participant.fullName,
                    ", "
                )
            }

            15 -> {
                val promptEdit = input as ParticipantUI2
                // Builds a ThreadUI from a single participant.
                return ThreadUI.from(promptEdit)
            }

            16 -> {
                val pathShape = input as androidx.compose.ui.graphics.drawscope.DrawScope
                // Draws a filled circle with drawCircle's defaults: the radius is half the smaller
                // side of the draw area, and the circle is centred in it.
                pathShape.drawCircle(androidx.compose.ui.graphics.Color(p0.t_2.d))
                return Unit
            }

            17 -> {
                val event = input as ItemEvent
                return Unit
            }

            18 -> {
                val event = input as ResultEvent
                return Unit
            }

            19 -> {
                val linkedTreeMap = input as s4.g_2

                // Appends the values of b, c, d and e, in that order, to the collection held in a;
                // each call adds four more, so repeated calls add them again.
                val l = linkedTreeMap.a
                l.add(
                    linkedTreeMap.b
                )

                val l2 = linkedTreeMap.c

                l.add(
                    l2
                )

                val saveIndex = linkedTreeMap.d
                l.add(
                    saveIndex
                )

                val index2 = linkedTreeMap.e
                l.add(
                    index2
                )
                return Unit
            }

            20 -> {
                val filterUI = input as FilterUI
                return Unit
            }

            21 -> {
                val items = input as List<*>
                return Unit
            }

            22 -> {
                val event = input as ActionEvent
                return Unit
            }

            23 -> {
                val eventsViewState = input as WebView
                eventsViewState.onPause()
                eventsViewState.pauseTimers()
                return Unit
            }

            24 -> {
                // Turns a nullable filter state into a list: null gives an empty list, anything
                // else a one-element list.
                val eventsFilterState = input as EventsFilterState?
                return if (eventsFilterState != null) {
                    listOf(eventsFilterState)
                } else {
                    emptyList<EventsFilterState>()
                }
            }

            25 -> {
                val activityId = input as Long?
                val logger = timber.log.Timber.Forest
                // Logs at debug level through Timber; a null id is logged as "DEVICE ID null".
                logger.d("DEVICE ID " + activityId)
                return Unit
            }

            26 -> {
                val comment = input as List<*>?
                return Unit
            }

            27 -> {
                val token = input as androidx.compose.ui.graphics.GraphicsLayerScope
                // Clips the graphics layer to a circle, so content drawn outside the circle is
                // hidden.
                token.clip = true
                token.shape = androidx.compose.foundation.shape.CircleShape
                return Unit
            }

            28 -> {
                val pair = input as W0.A_2
                return Unit

            }

            else -> {
                // Reads the pagetitle, lastloaded and bundle keys into a newly built object and
                // returns it. A missing key leaves null, and a value of the wrong type makes its
                // cast throw.
                val localMap = input as Map<*, *>
                val localPayloadBuilder = r5.x_2(r5.h_2.a)
                val localText = localMap.get("pagetitle") as String?
                localPayloadBuilder.d.value = localText
                val localText2 = localMap.get("lastloaded") as String?
                localPayloadBuilder
                    .a.value = localText2
                localPayloadBuilder.g = localMap.get("bundle") as Bundle?
                return localPayloadBuilder
            }

        }
    }
}
