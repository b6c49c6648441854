package com.google.android.gms.internal.measurement

import retrofit2.Retrofit

/** Small shared helpers under the shrunk name the code uses (Retrofit service creation, string joins). */
object L_2 {

    /**
     * The [service] interface implemented by [retrofit]. [name] and [message] are the parameter
     * name and expression named in the NullPointerException when either is null.
     */
    @JvmStatic
    fun <S> j(retrofit: Retrofit?, name: String, service: Class<S>, message: String): S {
        if (retrofit == null) throw NullPointerException("Parameter specified as non-null is null: $name")
        return retrofit.create(service) ?: throw NullPointerException("$message must not be null")
    }

    /** [first] followed by [second], each as its string form. */
    @JvmStatic
    fun k(first: Any?, second: Any?): String = first.toString() + second.toString()

    /** [first], [second] and [third] joined in that order, each as its string form. */
    @JvmStatic
    fun l(first: Any?, second: Any?, third: Any?): String =
        first.toString() + second.toString() + third.toString()

    /** Whether [count] is above zero. */
    @JvmStatic
    fun x(count: Int): Boolean = count > 0
}
