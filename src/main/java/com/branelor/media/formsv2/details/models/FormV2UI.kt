package com.branelor.media.formsv2.details.models

import java.io.Serializable

/**
 * A form as the forms screens show it. It travels as a navigation argument, so it is
 * Serializable. [closeDate] is when the form stops taking answers (as the platform writes dates),
 * blank for never; [description] may hold links.
 */
data class FormV2UI(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val closeDate: String = "",
) : Serializable
