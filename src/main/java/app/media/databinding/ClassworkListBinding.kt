package app.media.databinding

import com.google.android.material.chip.Chip

/** The classwork list header, of which the callbacks use only the post count chip. */
class ClassworkListBinding(val postCountChip: Chip)
