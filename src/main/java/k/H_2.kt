package k

import android.view.View

/** Holds the child view [h] whose parent is redrawn on each frame of a kind-0 animation. */
class H_2(@JvmField val h: View)
