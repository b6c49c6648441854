package app.chat.messages

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that is never bound: a separator or a fixed row whose view is set up when created. */
class UnreadSeparatorViewHolder(view: View) : RecyclerView.ViewHolder(view)
