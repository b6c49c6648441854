// Stand-in for the Amplitude SDK's server zone.
package E4

enum class d_2 { US, EU }
