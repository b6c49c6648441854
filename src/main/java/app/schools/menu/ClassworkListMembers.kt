package app.schools.menu

import androidx.recyclerview.widget.RecyclerView
import assignments.list.AssignmentAdapter
import classworklist.EventsViewModel

// What the shared click listener's classwork case (kind 1) reads of the classwork list. A member
// of the same name, once the classwork list has one, takes the place of each of these.

/** The classwork list's paging state; the list reloads on refresh requests and has no controller. */
class ClassworkListState(val controller: ListController?)

/** Starts a paged list over from its first page. */
class ListController(private val onReset: () -> Unit) {
    fun reset() = onReset()
}

val EventsViewModel.listState: ClassworkListState get() = ClassworkListState(null)

/** Runs [listener] each time the adapter's rows change. */
fun AssignmentAdapter.addListener(listener: () -> Unit) {
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = listener()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = listener()
    })
}
