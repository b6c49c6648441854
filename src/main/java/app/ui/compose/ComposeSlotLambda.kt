/*
 * Runs one of several slot bodies on each call, chosen by kind, and casts payload to the type that
 * body expects; a mismatched pair throws ClassCastException. Each branch first applies the same
 * bit test on changed, and may return early through composer.O(). Branches 1 and 5 open sections
 * with composer.T and an integer key, and close each with composer.q(false) on every path.
 */
package app.ui.compose

import app.ui.compose.ClassroomRecord
import app.chat.thread.J
import app.chat.thread.O
import app.chat.thread.T
import app.chat.thread.d0
import app.chat.thread.f
import app.chat.thread.k
import app.chat.thread.q
import app.chat.thread.y
import app.features.FeatureIcon
import app.organizations.OrganizationsState
import app.ui.components.ResourceIcon
import app.ui.icons.IconState
import app.ui.text.TextContent
import eventsstate.EventsUpdate
import app.util.NoArgAction
import app.util.NumberHelper
import androidx.compose.runtime.internal.ComposableLambda
import com.branelor.bereaind.R

/** Compose slot `(composer, changed) -> Unit` lambdas; `kind` selects the body, `payload` the captured value. */
class ComposeSlotLambda(
    val kind: Int,
    val payload: Any?,
) : Function2<W.p_2, Int, Unit> {

    /**
     * The scope argument is never stored or read. This form always yields kind 5 with the update
     * as payload.
     */
    constructor(update: EventsUpdate, scope: F.c_2) : this(5, update)

    override fun invoke(composer: W.p_2, changed: Int) {
        when (kind) {
            0 -> {
                // The test holds only when bit 1 of changed is set and bit 0 is clear: 2 and 6
                // both give 2 and pass, while 3 fails. When it holds and composer.y() returns
                // true, the branch calls composer.O() and returns.
                if ((changed and 3) == 2 && composer.y()) { composer.O(); return }
                val record = payload as ClassroomRecord
                // Passes the record's title first, together with the b field read from
                // composer.k(P.B2_2.b) and the masks 3120 and 55294.
                P.z2_2.b(
                    record.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    (composer.k(P.B2_2.b) as P.A2_2).b,
                    composer, 0, 3120, 55294
                )
            }
            1 -> {
                if ((changed and 3) == 2 && composer.y()) { composer.O(); return }
                composer.T(895615527)
                @Suppress("UNCHECKED_CAST")
                val onClick = payload as Function1<Any?, Unit>
                // A new NoArgAction(6, onClick) is built only when composer.f(onClick) returns
                // true or composer.J() returns W.l.a; in that case it is handed to composer.d0.
                // Otherwise the value returned by J is reused, so an unchanged onClick keeps the
                // same wrapper.
                val changedKey = composer.f(onClick)
                var rememberedValue = composer.J()
                if (changedKey || rememberedValue === W.l.a) {
                    rememberedValue = NoArgAction(6, onClick)
                    composer.d0(rememberedValue)
                }
                @Suppress("UNCHECKED_CAST")
                val localClick = rememberedValue as Function0<Unit>
                // Closes the section opened by composer.T(895615527) and runs before the button
                // call below.
                composer.q(false)
                android.support.v4.media.session.b_2.d(
                    localClick,
                    androidx.compose.foundation.a.a(
                        androidx.compose.foundation.layout.c_2.b(
                            androidx.compose.foundation.layout.c_2.j(i0.l.a, 140),
                            56,
                        ),
                        (composer.k(P.V_2.a) as P.T_2).f(),
                        J.g_2.a(12)
                    ),
                    false,
                    null, null, null, null, null,
                    null,
                    S5.d_2.a_3,
                    composer, 805306368, 508
                )
            }
            2 -> {
                if ((changed and 3) == 2 && composer.y()) { composer.O(); return }
                val state = payload as IconState
                // The icon is drawn from the resource id held by the state's item, at size 40.
                ResourceIcon(
                    state.item.iconRes,
                    androidx.compose.foundation.layout.c_2.f(i0.l.a, 40),
                    null,
                    (composer.k(P.V_2.a) as P.T_2).d(),
                    composer,
                    48,
                    4
                )
            }
            3 -> {
                if ((changed and 3) == 2 && composer.y()) { composer.O(); return }
                val state = payload as OrganizationsState
                // showsSchools picks choose_school over change_organization. The same choice
                // appears in ComposeButtonLambda's last branch, but here it reads
                // OrganizationsState and passes field e.
                P.z2_2.b(
                    rm.g_2.z(
                        if (state.showsSchools) R.string.choose_school else R.string.change_organization,
                        composer,
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(P.B2_2.b) as P.A2_2).e,
                    composer, 0, 0, 65534
                )
            }
            4 -> {
                if ((changed and 3) == 2 && composer.y()) { composer.O(); return }
                val content = payload as TextContent
                P.z2_2.b(
                    content.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 131070
                )
            }
            5 -> {
                if ((changed and 3) == 2 && composer.y()) { composer.O(); return }
                val update = payload as EventsUpdate
                val icon = update.icon
                // Scans FeatureIcon.entries in declaration order and takes the first whose
                // features contain the icon string. For example, an icon that no entry lists falls
                // back to FeatureIcon.DEFAULT.
                val iconRes =
                    (FeatureIcon.entries.firstOrNull { it.features.contains(icon) } ?: FeatureIcon.DEFAULT).iconRes
                // A web address is loaded as a remote image; anything else falls back to the feature icon
                val iconUrl = icon.takeIf { it.startsWith("http://") || it.startsWith("https://") }
                composer.T(5980133)
                var imageDrawn = false
                if (iconUrl != null) {
                    // The URL is drawn at size 40 with 8 applied through layout.a.f, and iconRes
                    // is passed on through sd.w_2.
                    P5.l0_2.d(
                        iconUrl,
                        androidx.compose.foundation.layout.a.f(
                            androidx.compose.foundation.layout.c_2.f(
                                i0.l.a,
                                40
                            ), 8
                        ),
                        null, null, 0.0F, null, null,
                        sd.w_2(iconRes),
                        null, null,
                        composer, 432, 0
                    )
                    // Set as soon as the call returns, so the resource-icon path below runs only
                    // when iconUrl is null.
                    imageDrawn = true
                }
                composer.q(false)
                if (!imageDrawn) {
                    composer.T(5996355)
                    // A non-positive iconRes, such as 0, draws nothing in this branch.
                    if (NumberHelper.isPositive(iconRes)) {
                        ResourceIcon(
                            iconRes,
                            androidx.compose.foundation.layout.c_2.f(
                                i0.l.a,
                                40
                            ),
                            null,
                            (composer.k(P.V_2.a) as P.T_2).d(),
                            composer,
                            48,
                            4
                        )
                    }
                    composer.q(false)
                }
            }
            6 -> {
                if ((changed and 3) == 2 && composer.y()) { composer.O(); return }
                // The nested function receives 0 as its changed value instead of this call's
                // changed.
                @Suppress("UNCHECKED_CAST")
                (payload as Function2<W.p_2, Int, Unit>).invoke(composer, 0)
            }
            else -> {
                if ((changed and 3) == 2 && composer.y()) { composer.O(); return }
                (payload as ComposableLambda).invoke(composer, 0)
            }
        }
    }
}
