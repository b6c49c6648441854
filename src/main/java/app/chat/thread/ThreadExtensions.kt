package app.chat.thread

import android.view.View
import v3.BaseListAdapter

// Short helpers the thread screen's handlers call under these names.

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** The rows the thread list shows now. */
fun <T : Any> BaseListAdapter<T>.snapshot(): List<T?> = currentList
