package android.support.v4.media.session

/** Null-safe Boolean checks shared by the app's callers. */
object b_2 {
    /** True only when [value] is true; null counts as false. */
    @JvmStatic
    fun E(value: Boolean?): Boolean = value == true

    /** False only when [value] is false; null counts as true. */
    @JvmStatic
    fun F(value: Boolean?): Boolean = value != false

    /** The key for an Android key code, packed as Compose packs keys: the code in the high 32 bits. */
    @JvmStatic
    fun h(keyCode: Int): Long = keyCode.toLong() shl 32
}
