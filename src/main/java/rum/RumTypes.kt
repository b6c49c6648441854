package rum

// Parts of a monitoring event that AppUtils reads from JSON.

/** Build time figures, in milliseconds. */
data class FlutterBuildTime(val min: Number, val max: Number, val average: Number, val metricMax: Number? = null)

data class Position(val x: Long, val y: Long)

data class Application(val id: String)

data class Viewport(val width: Number, val height: Number)

data class Display(val viewport: Viewport? = null)
