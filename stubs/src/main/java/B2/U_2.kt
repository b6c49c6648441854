// Stand-in for the Firebase sessions' event encoder handed to the transport.
package B2

/** Encodes a session event for the transport; [kind] is the merged-lambda index (15). */
class U_2(val kind: Int, val owner: Any?)
