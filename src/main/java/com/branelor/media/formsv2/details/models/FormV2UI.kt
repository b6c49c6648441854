package com.branelor.media.formsv2.details.models

import java.io.Serializable

/**
 * A form as the forms screens show it. It travels as a navigation argument, so it is
 * Serializable. No line of the built code reads a field of it yet.
 */
class FormV2UI : Serializable
