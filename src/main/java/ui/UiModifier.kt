package ui

/** An ordered chain of layout instructions (size, alignment, ...) for a composed node. */
class UiModifier(val elements: List<Any>) {
    fun then(element: Any): UiModifier = UiModifier(elements + element)
}
