package z9

import android.content.Context

/**
 * Builds a form's field views in [context], into [container]; [results] holds each field's
 * entered values (one entry per value) for the submission.
 */
class FormLayoutBuilder(val context: Context) {
    lateinit var container: android.view.ViewGroup

    val results = ArrayList<app.forms.fields.FieldRef>()
}
