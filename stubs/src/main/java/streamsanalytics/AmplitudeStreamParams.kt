// Stand-in for the analytics SDK's event parameters of the class stream screen.
package streamsanalytics

/** The class (and its building) a stream event is about. */
data class AmplitudeStreamParams(val classId: String, val buildingId: String)
