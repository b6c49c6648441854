package P

/** A text style: its size in sp and whether it is bold. */
data class TextLook(val sizeSp: Float, val bold: Boolean)

/** The theme's text styles: [b] a title's, [e] a body's. */
class A2_2(
    @JvmField val b: TextLook = TextLook(20f, true),
    @JvmField val e: TextLook = TextLook(16f, false),
)
