package com.branelor.chat.ui.senderbox

import androidx.recyclerview.widget.RecyclerView

/** Scrolls an attachment row smoothly to [position] (the sender box passes its item count: the end). */
internal fun RecyclerView.l0(position: Int) = smoothScrollToPosition(position)
