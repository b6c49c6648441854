package com.branelor.media.news.ui.model

import java.io.Serializable

/**
 * A news post as the screens show it. Serializable, so it travels as the "newsArticle" argument
 * of the news details destination.
 */
data class NewsUI(
    val id: String,
    val title: String,
    val author: String,
    val authorAvatar: String,
    val timeAgo: String,
    /** The post's HTML body. */
    val parsedContent: String,
    /** The cover image URL; blank when the post has none. */
    val coverImage: String,
    val galleryImages: List<String>,
    /** The article's web address, which a share sends; blank when the platform gives none. */
    val link: String = "",
    val shouldOpenFullScreen: Boolean = false,
) : Serializable
