package com.bumptech.glide

import android.os.Bundle
import androidx.core.os.bundleOf
import org.jsoup.Connection
import org.jsoup.Jsoup

/** Shared helpers reached through this shrunk name. */
object d_2 {
    /** A connection that fetches and parses the page at [url]. */
    @JvmStatic
    fun e(url: String?): Connection = Jsoup.connect(url ?: "")

    /** A bundle holding each key and value of [pairs]. */
    @JvmStatic
    fun c(pairs: Array<out Pair<String, Any?>>): Bundle = bundleOf(*pairs)

    /** A lazy value computed by [initializer] on first use, guarded as [mode] says. */
    @JvmStatic
    fun <T> q(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
}
