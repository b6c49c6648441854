package android.support.v4.media.session

/** true only for a set true (null counts as false), as an extension. */
fun Boolean?.E(): Boolean = this == true
