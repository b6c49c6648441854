// Stand-in for the Firebase transport (Google DataTransport) that session events are sent through:
// nothing leaves the device; sent events are recorded.
package Uf

/** The transport factory. */
interface f_2

/** A payload encoding, e.g. "json". */
class c_2(val name: String)

/** An event's priority. */
enum class d_2 { DEFAULT, VERY_LOW, HIGHEST }

/** One event: its payload and priority. */
class a(val payload: Any?, val priority: d_2, val productData: Any?)

/** A transport of one stream; [P] sends an event and reports to [callback]. */
class Transport(val name: String) {
    val sent = ArrayList<Any?>()

    fun P(event: a, callback: Any?) {
        sent.add(event.payload)
    }
}
