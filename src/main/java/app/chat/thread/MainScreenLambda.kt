/*
 * Renders one of four composable bodies chosen by kind, taking the padding or scope as p1, a W.p_2
 * composer as p2 and a changed-flag Int as p3, and casting owner and callback to the types that
 * body needs. Kind 0 builds a padded, background-colored column and then a thread body that
 * depends on whether the ThreadArgs thread type is "global". Kind 1 shows a document preview of a
 * MessageThreadState attachment. Kind 2 forwards its arguments to owner. Any other kind emits
 * navigation items from a NavState. Every branch returns fl.o_2.a, and pairing a kind with the
 * wrong owner or callback type fails with a ClassCastException.
 */
package app.chat.thread

import actions.ThreadActionLambda
import bottombar.ScreenWrapper
import com.branelor.bereaind.R
import handlers.ThreadHandlerLambda
import app.ui.compose.ClassroomRecord as MessageThreadState
import navigation.PrimaryNavTab.Announcements as AnnouncementsTab
import navigation.PrimaryNavTab.Classrooms as ClassroomsTab
import navigation.PrimaryNavTab.Home as HomeTab
import navigation.PrimaryNavTab.Messages as MessagesTab
import navigation.NavState
import app.util.AppUtils as ComposeUiHelpers

/**
 * kind selects the branch in invoke, and the meaning of owner and callback depends on it:
 * ThreadArgs and a ul.k_2 for 0, MessageThreadState and a ul.k_2 for 1, a ul.p_2 and a g0.p_2 for
 * 2, NavState and a ul.k_2 otherwise.
 */
class MainScreenLambda(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val callback: Any?,
) : ul.o_2<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val padding = p1 as E.W_2
                val composer = p2 as W.p_2
                val changed = (p3 as Number).toInt()
                // When bits 0x06 of changed are clear, 4 or 2 is merged in depending on
                // composer.f(padding). For example, changed 0 gives dirty 2, and 2 and 0x13 is 2,
                // not 0x12, so the body runs. Changed 0x12 stays 0x12 and reaches the skip check.
                val dirty = if (changed and 0x06 == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                // Runs the body unless nothing changed and the composer may skip it.
                if (dirty and 0x13 != 0x12 || !composer.y()) {
                    val base = i0.l.a
                    val paddedModifier = androidx.compose.foundation.layout.a.e(base, padding)
                        .e(androidx.compose.foundation.layout.c_2.c)
                    val colorsLocal = P.V_2.a
                    val mod = androidx.compose.foundation.a.a(paddedModifier, (composer.k(colorsLocal) as P.T_2).g(), p0.I_2.a)
                    val spacing = 16f
                    val rowMeasure = E.z_2.a(E.n_2.g(spacing), i0.b_2.M, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val modifiers = i0.a.d(composer, mod)
                    val nodeFactory = G0.j_2.b
                    // The composer.X() node opened here is closed by the composer.q(true) after
                    // the thread body; composer.l(nodeFactory) runs only when composer.O is true,
                    // and composer.g0() runs otherwise.
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy = G0.j_2.e
                    // Measure policy, local map and modifier are set on every pass, but the key
                    // hash is written only when composer.O is true or composer.J() differs from
                    // the stored keyHash.
                    W.d_2.N(composer, rowMeasure, setMeasurePolicy)
                    val setLocalMap = G0.j_2.d
                    W.d_2.N(composer, localMap, setLocalMap)
                    val setKeyHash = G0.j_2.f
                    if (composer.O || composer.J() != keyHash) {
                        n2.a.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = G0.j_2.c
                    W.d_2.N(composer, modifiers, setModifier)
                    // Passes the e() color of the same P.T_2 local, scaled to 0.1 by p0.t_2.b,
                    // with fixed flags 384 and 9.
                    cm.d_2.b(null, p0.t_2.b((composer.k(colorsLocal) as P.T_2).e(), 0.1f), 1, 0f, composer, 384, 9)
                    val args = owner as ThreadArgs
                    val threadType = args.threadType
                    // The comparison is case-sensitive because ignoreCase is false, so "Global"
                    // does not match. A null threadType passes null on to b_2.E rather than false.
                    val isGlobal = android.support.v4.media.session.b_2.E(
                        if (threadType != null) threadType.equals("global", false) else null
                    )
                    val empty = W.l.a
                    val onBack = callback as ul.k_2<*, *>
                    // Each composer.T group in this branch is closed by a composer.q(false), and
                    // the outer group opened first is closed last, just after c_2.b.
                    if (isGlobal) {
                        composer.T(1205198600)
                        composer.T(-99666651)
                        // The handler is rebuilt only when composer.f(onBack) is true or the slot
                        // read by composer.J() holds the W.l.a sentinel. Otherwise the instance
                        // stored earlier by composer.d0 is reused for the same onBack.
                        val cached = composer.f(onBack)
                        var existing = composer.J()
                        if (cached || existing === empty) {
                            existing = ThreadHandlerLambda(2, onBack)
                            composer.d0(existing)
                        }
                        val onOpenHandle = existing as ul.o_2<*, *, *, *>
                        composer.q(false)
                        composer.T(-99653258)
                        val cached2 = composer.f(onBack)
                        var existing2 = composer.J()
                        if (cached2 || existing2 === empty) {
                            existing2 = EventLambda(1, onBack)
                            composer.d0(existing2)
                        }
                        val onBackClick = existing2 as ul.a<*>
                        composer.q(false)
                        com.bumptech.glide.c_2.b(args, onOpenHandle, onBackClick, composer, 0)
                        composer.q(false)
                    } else {
                        // The non-global body opens a second node with 16f horizontal spacing from
                        // a.h(base, spacing, 0f, 2), and it reuses the nodeFactory and setters
                        // captured for the column.
                        composer.T(1205885684)
                        val mod2 = androidx.compose.foundation.layout.a.h(base, spacing, 0f, 2)
                        val align = E.s_2.e(i0.b_2.A, false)
                        val boxKeyHash = composer.P
                        val boxLocalMap = composer.m()
                        val boxModifiers = i0.a.d(composer, mod2)
                        composer.X()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.g0()
                        }
                        W.d_2.N(composer, align, setMeasurePolicy)
                        W.d_2.N(composer, boxLocalMap, setLocalMap)
                        // This is the same key-hash guard as for the column, applied to the inner
                        // box's own hash and local map.
                        if (composer.O || composer.J() != boxKeyHash) {
                            n2.a.v(boxKeyHash, composer, boxKeyHash, setKeyHash)
                        }
                        W.d_2.N(composer, boxModifiers, setModifier)
                        composer.T(20801234)
                        val cached = composer.f(onBack)
                        var existing = composer.J()
                        if (cached || existing === empty) {
                            // This is built the same way as the global branch's handlers, but it
                            // stores ThreadActionLambda(1) and EventLambda(2) instead, so the two
                            // branches never share cached instances.
                            existing = ThreadActionLambda(1, onBack)
                            composer.d0(existing)
                        }
                        val onAction = existing as ul.k_2<*, *>
                        composer.q(false)
                        composer.T(20811232)
                        val cached2 = composer.f(onBack)
                        var existing2 = composer.J()
                        if (cached2 || existing2 === empty) {
                            existing2 = EventLambda(2, onBack)
                            composer.d0(existing2)
                        }
                        val onBackClick = existing2 as ul.a<*>
                        composer.q(false)
                        com.bumptech.glide.c_2.h(args, onAction, onBackClick, composer, 0)
                        // composer.q(true) closes the inner box node, and the composer.q(false)
                        // after it closes the group opened with 1205885684.
                        composer.q(true)
                        composer.q(false)
                    }
                    composer.q(true)
                } else {
                    // This is reached only when dirty and 0x13 equals 0x12 and composer.y() is
                    // true.
                    composer.O()
                }
                return fl.o_2.a
            }

            1 -> {
                val padding = p1 as E.W_2
                val composer = p2 as W.p_2
                val changed = (p3 as Number).toInt()
                val dirty = if (changed and 0x06 == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
                if (dirty and 0x13 != 0x12 || !composer.y()) {
                    val loadingState = owner as MessageThreadState
                    val onToggleReactions = callback as ul.k_2<Any?, Unit>
                    // Only the padding is applied to the base modifier here, with no spacing or
                    // background, and the flag argument is fixed at 0 instead of derived from
                    // dirty.
                    ComposeUiHelpers.showDocumentPreview(
                        loadingState.attachment,
                        androidx.compose.foundation.layout.a.e(i0.l.a, padding),
                        onToggleReactions,
                        composer,
                        0,
                    )
                } else {
                    composer.O()
                }
                return fl.o_2.a
            }

            2 -> {
                val paddedColumn = p1 as List<*>
                val composer = p2 as W.p_2
                val changed = (p3 as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                (owner as ul.p_2<Any?, Any?, Any?, Any?, *>).invoke(paddedColumn, callback as g0.p_2<*>, composer, changed and 0x0E)
                return fl.o_2.a
            }

            else -> {
                val scope = p1 as E.g0_2
                val composer = p2 as W.p_2
                val changed = (p3 as Number).toInt()
                val dirty = if (changed and 0x06 == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                if (dirty and 0x13 != 0x12 || !composer.y()) {
                    // This group closes right after the Home item, whether or not Home is shown.
                    // The Classrooms, Messages and Announcements items each open their own groups
                    // afterwards.
                    composer.T(-2075291373)
                    val state = owner as NavState
                    val showHome = state.showHome
                    val empty = W.l.a
                    val selectedTab = state.selectedTab
                    val onLabelClick = callback as ul.k_2<*, *>
                    if (showHome) {
                        val isSelected = selectedTab == HomeTab
                        composer.T(-2075286674)
                        val cached = composer.f(onLabelClick)
                        var existing = composer.J()
                        if (cached || existing === empty) {
                            // Each tab gets its own EventLambda kind: 12 for Home, 13 for
                            // Classrooms, 14 for Messages and 15 for Announcements. Each is cached
                            // against onLabelClick in the same way as the thread handlers.
                            existing = EventLambda(12, onLabelClick)
                            composer.d0(existing)
                        }
                        val composable = existing as ul.a<*>
                        composer.q(false)
                        ScreenWrapper.navigationItem(
                            scope,
                            isSelected,
                            composable,
                            0,
                            R.drawable.ic_organization_menu_selected,
                            R.drawable.ic_organization_menu_unselected,
                            rm.g_2.z(R.string.home, composer),
                            null,
                            composer,
                            dirty and 0x0E or 0xC00,
                        )
                    }
                    composer.q(false)
                    if (state.showClassrooms) {
                        val isSelected = selectedTab == ClassroomsTab
                        composer.T(-2075270002)
                        val cached = composer.f(onLabelClick)
                        var existing = composer.J()
                        if (cached || existing === empty) {
                            existing = EventLambda(13, onLabelClick)
                            composer.d0(existing)
                        }
                        val scopeCall = existing as ul.a<*>
                        composer.q(false)
                        // badgeCounts is read only when Classrooms is shown, and it supplies the
                        // counts for Classrooms, Messages and Announcements.
                        val drawable = state.badgeCounts
                        val selectedResource = drawable.classroomsCount
                        val icon = rm.g_2.z(R.string.classrooms, composer)
                        val scopeChanged = dirty and 0x0E
                        ScreenWrapper.navigationItem(
                            scope,
                            isSelected,
                            scopeCall,
                            selectedResource,
                            R.drawable.ic_classes_menu_selected,
                            R.drawable.ic_classes_menu_unselected,
                            icon,
                            null,
                            composer,
                            scopeChanged,
                        )
                        // Messages and Announcements are nested inside the showClassrooms check.
                        // They appear only when both showClassrooms and showMessaging are true,
                        // and Announcements has no flag of its own.
                        if (state.showMessaging) {
                            val isSelected2 = selectedTab == MessagesTab
                            composer.T(-2075252111)
                            val cached2 = composer.f(onLabelClick)
                            var existing2 = composer.J()
                            if (cached2 || existing2 === empty) {
                                existing2 = EventLambda(14, onLabelClick)
                                composer.d0(existing2)
                            }
                            val composable2 = existing2 as ul.a<*>
                            composer.q(false)
                            val label = rm.g_2.z(R.string.messages, composer)
                            ScreenWrapper.navigationItem(
                                scope,
                                isSelected2,
                                composable2,
                                drawable.messagesCount,
                                R.drawable.ic_messages_menu_selected,
                                R.drawable.ic_messages_menu_unselected,
                                label,
                                null,
                                composer,
                                scopeChanged,
                            )
                            val isSelected3 = selectedTab == AnnouncementsTab
                            composer.T(-2075234762)
                            val cached3 = composer.f(onLabelClick)
                            var existing3 = composer.J()
                            if (cached3 || existing3 === empty) {
                                existing3 = EventLambda(15, onLabelClick)
                                composer.d0(existing3)
                            }
                            val button = existing3 as ul.a<*>
                            composer.q(false)
                            val announcements = rm.g_2.z(R.string.announcements, composer)
                            ScreenWrapper.navigationItem(
                                scope,
                                isSelected3,
                                button,
                                drawable.announcementsCount,
                                R.drawable.ic_announcements_menu_selected,
                                R.drawable.ic_announcements_menu_unselected,
                                announcements,
                                null,
                                composer,
                                scopeChanged,
                            )
                        }
                    }
                } else {
                    composer.O()
                }
                return fl.o_2.a
            }
        }
    }
}
