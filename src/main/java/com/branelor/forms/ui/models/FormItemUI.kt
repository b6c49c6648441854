package com.branelor.forms.ui.models

import java.io.Serializable

/**
 * One form of a class (rooms) as the forms lists show it. It travels to the form details and the
 * e-signature screens inside navigation arguments, hence Serializable.
 *
 * [responseStatus] is the platform's lowercase status ("pending" until answered); [seenAt] is empty
 * while the form was never opened.
 */
data class FormItemUI(
    val id: String,
    val attributes: Attributes,
    val seenAt: String,
    val responseStatus: String
) : Serializable {

    /** The form's own texts; [closeDate] is an ISO timestamp, null when the form never closes. */
    data class Attributes(
        val name: String,
        val description: String,
        val closeDate: String?
    ) : Serializable
}
