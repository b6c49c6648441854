package traversal

import org.jsoup.nodes.Element
import org.jsoup.select.Evaluator

/** Finds the first element, in document order from a start element, that [evaluator] accepts. */
class FirstMatchFinder(private val evaluator: Evaluator) {
    /** [root] is the element the evaluator matches relative to; the walk covers [start] and its descendants. */
    fun find(root: Element, start: Element): Element? =
        start.allElements.firstOrNull { evaluator.matches(root, it) }
}
