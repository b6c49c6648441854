package adapters

import actions.ClickAction
import com.branelor.attachments.expandable.list.InlineComponent

/** An attachment row's click; kind 0 hands the clicked attachment to the list's [ClickAction]. */
class SelectAction(val kind: Int, val click: ClickAction) : (InlineComponent) -> Unit {
    override fun invoke(attachment: InlineComponent) = when (kind) {
        0 -> click.onAttachmentClick(attachment)
        else -> throw IllegalArgumentException("No attachment click of kind $kind")
    }
}
