package options

/** One choice of a form question: its text and whether the user has checked it. */
data class RadioOption(
    val id: String,
    val text: String,
    var checked: Boolean,
) {
    /** [checked], under the name the drop-down's shared click handler uses (it flips it in place). */
    var isSelected: Boolean
        get() = checked
        set(value) {
            checked = value
        }

    /** [checked], under the name the check rows' shared click handler uses. */
    @set:JvmName("setSelectedOption")
    var selected: Boolean by ::checked
}
