// Stand-in for the Amplitude analytics SDK's configuration: [n] a custom server URL, [m] the data
// region, [l] whether events go to the batch endpoint.
package s4

class h_2(
    @JvmField var n: String? = null,
    @JvmField var m: E4.d_2 = E4.d_2.US,
    @JvmField var l: Boolean = false,
)
