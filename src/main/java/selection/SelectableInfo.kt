package selection

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection

/** A laid-out text's lines, words and writing direction, by character offset. */
class TextLayoutInfo(private val result: TextLayoutResult) {
    val lineCount: Int get() = result.lineCount

    fun lineForOffset(offset: Int): Int = result.getLineForOffset(offset)

    fun lineStart(line: Int): Int = result.getLineStart(line)

    fun lineEnd(line: Int): Int = result.getLineEnd(line)

    /** The word around [offset], packed as start in the high 32 bits and end in the low 32. */
    fun wordBoundary(offset: Int): Long {
        val range = result.getWordBoundary(offset)
        return (range.start.toLong() shl 32) or (range.end.toLong() and 0xffffffffL)
    }

    fun directionAt(offset: Int): ResolvedTextDirection = result.getBidiRunDirection(offset)
}

/**
 * One selectable text while a handle is dragged: where the selection's raw start and end fall,
 * where the dragged handle was before (-1: nowhere), and the text's layout.
 */
class SelectableInfo(
    val selectableId: Long,
    val rawStartOffset: Int,
    val rawEndOffset: Int,
    val rawPreviousOffset: Int,
    val layoutResult: TextLayoutInfo,
) {
    fun anchorForOffset(offset: Int): SelectionAnchor =
        SelectionAnchor(layoutResult.directionAt(offset), offset, selectableId)
}

/** One end of a selection: its text direction, character offset and selectable. */
data class SelectionAnchor(val direction: ResolvedTextDirection, val offset: Int, val selectableId: Long)

/** A selection from [start] to [end]; [handlesCrossed] when the end comes before the start. */
data class SelectionRange(val start: SelectionAnchor, val end: SelectionAnchor, val handlesCrossed: Boolean)

/** The packed (start shl 32 | end) range a selection end snaps to around an offset. */
fun interface BoundaryFunction {
    fun boundaryOf(info: SelectableInfo, offset: Int): Long
}

/** The line the dragged handle's offset is on. */
class CurrentLineLambda(private val info: SelectableInfo, private val offset: Int) : () -> Int {
    override fun invoke(): Int = info.layoutResult.lineForOffset(offset)
}

/**
 * The dragged handle's anchor moved to the edge of the word under it, kept on the handle's line.
 * A start handle takes the word's start and an end handle its end (the other way round when the
 * handles have crossed), unless that edge is where the other handle is, which would leave nothing
 * selected: then the opposite edge is taken.
 */
class SnappedAnchorLambda(
    private val info: SelectableInfo,
    private val offset: Int,
    private val otherOffset: Int,
    private val layout: textselection.SelectionLayoutInfo,
    private val currentLine: Lazy<Int>,
) : () -> SelectionAnchor {

    override fun invoke(): SelectionAnchor {
        val text = info.layoutResult
        val line = currentLine.value.coerceAtMost(text.lineCount - 1)
        val boundary = text.wordBoundary(offset)
        var start = (boundary shr 32).toInt()
        var end = (boundary and 0xffffffffL).toInt()
        if (text.lineForOffset(start) != line) {
            start = text.lineStart(line)
        }
        if (text.lineForOffset(end) != line) {
            end = text.lineEnd(line)
        }
        val crossed = layout.crossStatus() == 1
        val snapped = when {
            start == otherOffset -> end
            end == otherOffset -> start
            layout.isStartHandle xor crossed -> start
            else -> end
        }
        return info.anchorForOffset(snapped)
    }
}
