package geometry

/** Horizontal and vertical scale factors; 1 keeps the size. */
data class Scale(val scaleX: Float, val scaleY: Float)
