package y0

import android.view.KeyEvent
import android.support.v4.media.session.b_2 as KeyCodes

/** A platform key event as the key mapping hands it around. */
class c_2(@JvmField val event: KeyEvent)

object d_2 {
    /** The key of [event], packed as the key mapping's keys are. */
    @JvmStatic
    fun S(event: KeyEvent): Long = KeyCodes.h(event.keyCode)
}

object b_2 {
    /** Whether two packed keys are the same key. */
    @JvmStatic
    fun a(key: Long, other: Long): Boolean = key == other
}
