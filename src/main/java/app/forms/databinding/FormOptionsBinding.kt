package app.forms.databinding

import androidx.constraintlayout.widget.ConstraintLayout

/** The rooms form details layout, of which the callbacks use only the root. */
class FormOptionsBinding(val root: ConstraintLayout)
