package com.branelor.media.forms.ui

/** Where a form's answers are sent: the [url] the form names for its submission. */
data class FormSubmitRequest(val url: String)
