package listeners

import androidx.recyclerview.widget.ListAdapter

/**
 * Submits each list it is given to [adapter]. [kind] is the merged callback's number (6: a
 * thread's members list); every kind does the same here.
 */
class AdapterListCallback(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val adapter: ListAdapter<*, *>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: Any?) {
        (adapter as ListAdapter<Any?, *>).submitList(list as List<Any?>?)
    }
}
