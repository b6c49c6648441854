/*
 * Converts notification-center and attachment domain models into their UI counterparts, and holds
 * a few small helpers. The mappers copy fields one to one. Announcements and messages also map
 * their nested author, wards and participants through the private helpers, keeping list order.
 * UiMappers selects behaviour by kind: get reads one typed value per kind, reset empties a list,
 * and process rebuilds registrar components. The file also offers a main-thread check and a
 * function that shows an instruction dialog under a tag taken from UiMappers.
 */
package app.ui.helpers

import android.os.Looper
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.branelor.attachments.provider.domain.models.Attachment
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.core.ui.InstructionDialog
import com.branelor.notification.center.ui.models.AnnouncementUI
import com.branelor.notification.center.ui.models.AuthorUI
import com.branelor.notification.center.ui.models.MessageUI
import com.branelor.notification.center.ui.models.ParticipantUI
import com.branelor.notification.center.ui.models.WardUI
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.T2_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V2_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.firebase.components.ComponentRegistrar
import components.RegisteredComponent
import factories.DelegatingFactory
import notifications.Announcement
import notifications.Author
import notifications.Message
import notifications.Participant
import notifications.Ward
import pools.ObjectResetter
import registrars.RegistrarProcessor
import suppliers.ValueSupplier

/**
 * Renames publicUrl to url; every other field keeps its name.
 */
fun Attachment.toAttachmentUI(): AttachmentUI =
    AttachmentUI(
        id = id,
        url = publicUrl,
        fileName = fileName,
        mimeType = mimeType,
        isFlagged = isFlagged,
        thumbnail = thumbnail,
        altText = altText
    )

/**
 * Arguments are positional, so their order must match the AnnouncementUI constructor.
 */
fun Announcement.toAnnouncementUI(): AnnouncementUI = AnnouncementUI(
    id,
    title,
    body,
    createdAt,
    author.toAuthorUI(),
    wards.map(Ward::toWardUI),
    isExclusive,
    updatedAt,
    color
)

/**
 * Positional like the announcement mapping; wards and participants map element by element, so an
 * empty list stays empty.
 */
fun Message.toMessageUI(): MessageUI = MessageUI(
    id,
    topic,
    body,
    createdAt,
    author.toAuthorUI(),
    wards.map(Ward::toWardUI),
    participants.map(Participant::toParticipantUI),
    isDraft,
    conversationId,
    realTimeChatName,
    recipientsLookAhead
)

/**
 * The three helpers are private, so only the public mappers above reach them.
 */
private fun Participant.toParticipantUI(): ParticipantUI =
    ParticipantUI(id, firstName, lastName)

private fun Author.toAuthorUI(): AuthorUI = AuthorUI(
    id, firstName, lastName, photoUrl
)

private fun Ward.toWardUI(): WardUI = WardUI(
    id, firstName, lastName, color, photoUrl
)

/**
 * Serves flag values, list resets and registrar processing, selected by [kind].
 */
class UiMappers(@JvmField val kind: Int) : ValueSupplier, ObjectResetter, RegistrarProcessor {

    // The flag is ignored. This constructor always gives kind 26, which get serves through its
    // else branch like any unlisted kind.
    constructor(flag: Boolean) : this(26)

    // Each branch first calls get on one object and discards the result, then reads and casts a
    // value from another. Kinds 11, 14 and 17 narrow a Long to Int, so values outside Int range
    // wrap. Kind 16 yields a Double and kind 19 a nullable String.
    override fun get(): Any? = when (kind) {
        7 -> {
            a4_2.B.get()
            c4_2.e.a() as Boolean
        }
        8 -> {
            g4_2.B.get()
            i4_2.a.a() as Boolean
        }
        9 -> {
            q3_2.B.get()
            s3_2.a.a() as Boolean
        }
        10 -> {
            C3_2.B.get()
            E3_2.a.a() as Boolean
        }
        11 -> {
            T2_2.B.get()
            (V2_2.S.a() as Long).toInt()
        }
        12 -> {
            T2_2.B.get()
            V2_2.N.a() as Long
        }
        13 -> {
            T2_2.B.get()
            V2_2.F.a() as Long
        }
        14 -> {
            T2_2.B.get()
            (V2_2.a0.a() as Long).toInt()
        }
        15 -> {
            U3_2.B.get()
            W3_2.e.a() as Long
        }
        16 -> {
            U3_2.B.get()
            W3_2.c.a() as Double
        }
        17 -> {
            T2_2.B.get()
            (V2_2.n.a() as Long).toInt()
        }
        18 -> {
            T2_2.B.get()
            V2_2.i.a() as Long
        }
        19 -> {
            T2_2.B.get()
            V2_2.f.a() as String?
        }
        20 -> {
            r3_2.B.get()
            t3_2.a.a() as Boolean
        }
        21 -> {
            l3_2.B.get()
            n3_2.b.a() as Boolean
        }
        22 -> {
            h4_2.B.get()
            j4_2.c.a() as Boolean
        }
        else -> {
            // Kind 26 and any kind not listed above land here.
            x3_2.B.get()
            z3_2.a.a() as Boolean
        }
    }

    // o must be a MutableList; it is emptied in place, so holders of the same instance see it
    // cleared.
    override fun reset(o: Any?) {
        (o as MutableList<*>).clear()
    }

    // Named components get their factory wrapped; unnamed ones pass through unchanged.
    override fun process(registrar: ComponentRegistrar): List<Any?> {
        // The result keeps registrar order and has exactly one entry per input component.
        val list = ArrayList<Any?>()
        for (original in registrar.components as List<RegisteredComponent>) {
            var component = original
            val name = component.name
            if (name != null) {
                // The wrapping factory gets the name and the original component, so the original
                // stays reachable from the copy.
                val factory = DelegatingFactory(12, name, component)
                // Copies every field of the original except the factory, which is swapped for the
                // wrapper.
                component = RegisteredComponent(
                    name,
                    component.interfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    factory,
                    component.events
                )
            }
            list.add(component)
        }
        return list
    }
}

/**
 * False on any other thread, including one with no looper, where myLooper returns null.
 */
inline val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()

fun showInstructionDialog(
    fragmentManager: FragmentManager,
    title: String,
    message: String,
    @StringRes cancelTextRes: Int? = null,
    @StringRes actionTextRes: Int? = null,
    onActionPressed: () -> Unit = {},
    onCancelPressed: () -> Unit = {}
) {
    // The tag is the class's simple name, so every call checks for the same fragment.
    val fragmentTag = UiMappers::class.java.simpleName
    val existing = fragmentManager.findFragmentByTag(fragmentTag)
    // existing?.isAdded?.not() is null when no fragment has the tag, false when one is added, and
    // true when one exists but isn't added; the helper turns that into the decision to show.
    if (android.support.v4.media.session.b_2.F(existing?.isAdded?.not())) {
        InstructionDialog().apply {
            setStyle(2, R.style.DialogTheme)
            this.onCancelClick = onCancelPressed
            this.onActionClick = onActionPressed
            this.title = title
            this.message = message
            // The action text falls back to got_it, while the cancel text stays null when not
            // given.
            this.actionTextRes = actionTextRes ?: R.string.got_it
            this.cancelTextRes = cancelTextRes
            // Not cancelable, so back presses and outside taps don't dismiss it.
            isCancelable = false
        }.show(fragmentManager, fragmentTag)
    }
}
