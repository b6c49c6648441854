package app.chat.thread

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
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

/** The row at [position]. */
fun <T : Any> BaseListAdapter<T>.t(position: Int): T? = getItem(position)

/** Redraws the row at [position]. */
fun BaseListAdapter<*>.e(position: Int) = notifyItemChanged(position)

/** Observes the live data while [owner] is alive. */
fun <T> LiveData<T>.e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

/** Shows the sheet with [manager] under [tag]. */
fun DialogFragment.m0(manager: FragmentManager, tag: String?) = show(manager, tag)

/** Goes back one screen. */
fun NavController.p() = popBackStack()
