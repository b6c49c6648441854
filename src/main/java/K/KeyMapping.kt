package K

import android.view.KeyEvent
import android.support.v4.media.session.b_2

/** Maps a hardware key event of a text field to a command number (0: none). */
interface O_2 {
    fun c(event: KeyEvent): Int
}

/** Whether a key event holds the platform's shortcut modifier (Ctrl on Android). */
class P_2(private val test: (KeyEvent) -> Boolean = KeyEvent::isCtrlPressed) {
    operator fun invoke(event: y0.c_2): Any = test(event.event)
}

/** The keys a text field's key mapping tests, each packed as [b_2.h] packs key codes. */
object d0_2 {
    @JvmField val a = b_2.h(KeyEvent.KEYCODE_A)
    @JvmField val b = b_2.h(KeyEvent.KEYCODE_C)
    @JvmField val c = b_2.h(KeyEvent.KEYCODE_H)
    @JvmField val d = b_2.h(KeyEvent.KEYCODE_V)
    @JvmField val e = b_2.h(KeyEvent.KEYCODE_Y)
    @JvmField val f = b_2.h(KeyEvent.KEYCODE_X)
    @JvmField val g = b_2.h(KeyEvent.KEYCODE_Z)
    @JvmField val h = b_2.h(KeyEvent.KEYCODE_BACKSLASH)
    @JvmField val i = b_2.h(KeyEvent.KEYCODE_DPAD_LEFT)
    @JvmField val j = b_2.h(KeyEvent.KEYCODE_DPAD_RIGHT)
    @JvmField val k = b_2.h(KeyEvent.KEYCODE_DPAD_UP)
    @JvmField val l = b_2.h(KeyEvent.KEYCODE_DPAD_DOWN)
    @JvmField val m = b_2.h(KeyEvent.KEYCODE_PAGE_UP)
    @JvmField val n = b_2.h(KeyEvent.KEYCODE_PAGE_DOWN)
    @JvmField val o = b_2.h(KeyEvent.KEYCODE_MOVE_HOME)
    @JvmField val p = b_2.h(KeyEvent.KEYCODE_MOVE_END)
    @JvmField val q = b_2.h(KeyEvent.KEYCODE_INSERT)
    @JvmField val r = b_2.h(KeyEvent.KEYCODE_ENTER)
    @JvmField val s = b_2.h(KeyEvent.KEYCODE_DEL)
    @JvmField val t = b_2.h(KeyEvent.KEYCODE_FORWARD_DEL)
    @JvmField val u = b_2.h(KeyEvent.KEYCODE_PASTE)
    @JvmField val v = b_2.h(KeyEvent.KEYCODE_CUT)
    @JvmField val w = b_2.h(KeyEvent.KEYCODE_COPY)
    @JvmField val x = b_2.h(KeyEvent.KEYCODE_TAB)
}
