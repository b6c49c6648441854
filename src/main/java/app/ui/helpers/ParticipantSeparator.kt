package app.ui.helpers

/** How a participant's name is written in the embedded thread header's list (as it is). */
class ParticipantSeparator(@Suppress("UNUSED_PARAMETER") kind: Int) : (String) -> CharSequence {
    override fun invoke(name: String): CharSequence = name
}
