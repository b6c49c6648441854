package p0

object I_2 {
    /** A shape with square corners that fills its bounds. */
    @JvmField
    val a: Any = RectangleShape

    object RectangleShape
}
