package com.bumptech.glide

import org.jsoup.Connection
import org.jsoup.Jsoup

/** Shared helpers reached through this shrunk name. */
object d_2 {
    /** A connection that fetches and parses the page at [url]. */
    @JvmStatic
    fun e(url: String?): Connection = Jsoup.connect(url ?: "")
}
