package app.chat.messages

import android.view.View
import viewholders.BaseViewHolder

/** A list row that is never bound: a separator or a fixed row whose view is set up when created. */
class UnreadSeparatorViewHolder(view: View) : BaseViewHolder(view)
