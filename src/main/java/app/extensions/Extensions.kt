/*
 * Null-tolerant checks: a null Boolean reads as false, and a null Int counts as zero.
 */
package app.extensions

fun Boolean?.orFalse(): Boolean = this ?: false

fun Int?.isNotNullOrZero(): Boolean = this != null && this != 0
