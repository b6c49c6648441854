/*
 * Runs one of several bodies on each call, chosen by kind, and casts payload to the type that body
 * reads. Kind 0 passes a ClassroomRecord to TopBarTitle. Every other kind passes a string resource
 * to P.z2_2.b, chosen by a showsSchools flag. A kind paired with the wrong payload type throws
 * ClassCastException at the cast.
 */
package app.ui.compose

import app.ui.compose.ClassroomRecord
import app.chat.thread.O
import app.chat.thread.y
import app.organizations.OrganizationSelectionState
import app.organizations.OrganizationsState
import app.ui.components.TopBarTitle
import com.branelor.bereaind.R

/** Compose `(scope, composer, changed) -> Unit` content lambdas; `kind` selects the body, `payload` the captured value. */
class ComposeButtonLambda(
    val kind: Int,
    val payload: Any?,
) : Function3<E.g0_2, W.p_2, Int, Unit> {

    override fun invoke(scope: E.g0_2, composer: W.p_2, changed: Int) {
        when (kind) {
            0 -> {
                // The test holds only when bit 0x10 of changed is set and bit 0x01 is clear: 16
                // gives 16 and passes, while 17 gives 17 and fails. When it holds and composer.y()
                // returns true, composer.O() runs and nothing is drawn.
                if ((changed and 0x11) == 16 && composer.y()) { composer.O(); return }
                TopBarTitle(payload as ClassroomRecord, composer, 0)
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.y()) { composer.O(); return }
                val state = payload as OrganizationsState
                // When showsSchools is true the text is see_all_schools, otherwise
                // see_all_organizations.
                P.z2_2.b(
                    rm.g_2.z(
                        if (state.showsSchools) R.string.see_all_schools else R.string.see_all_organizations,
                        composer,
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            else -> {
                // Every kind other than 0 and 1, negative values included, ends up here and
                // expects an OrganizationSelectionState.
                if ((changed and 0x11) == 16 && composer.y()) { composer.O(); return }
                val state = payload as OrganizationSelectionState
                P.z2_2.b(
                    rm.g_2.z(
                        if (state.showsSchools) R.string.choose_school else R.string.change_organization,
                        composer,
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
        }
    }
}
