/*
 * Dialog with an optional title, an HTML message and up to two buttons, all configured through
 * public properties before it is shown. onCreateView reads those properties once to fill the
 * layout, so changes made after that are not applied. Each button runs its callback and then
 * dismisses the dialog.
 */
package com.branelor.core.ui

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.branelor.bereaind.R
import app.ui.binding.GalleryBinding

class InstructionDialog : DialogFragment() {

    var title: String? = null
    var message: String? = null
    /**
     * A null actionTextRes hides the action button; cancel defaults to got_it and is hidden only
     * if set to null.
     */
    var actionTextRes: Int? = null
    var cancelTextRes: Int? = R.string.got_it
    var onActionClick: () -> Unit = {}
    var onCancelClick: () -> Unit = {}

    private lateinit var binding: GalleryBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = GalleryBinding.inflate(inflater, container, false)
        binding.apply {
            tvTitle.text = title ?: ""
            // A null or empty title hides the title view.
            tvTitle.visibility = if (tvTitle.text.isNotEmpty()) View.VISIBLE else View.GONE

            bAction.apply {
                actionTextRes?.let { setText(it) }
                visibility = if (this@InstructionDialog.actionTextRes != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            bCancel.apply {
                cancelTextRes?.let { setText(it) }
                visibility = if (this@InstructionDialog.cancelTextRes != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // Parsed as HTML in compact mode; a null message leaves the text empty.
            tvMessage.text = message?.let {
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            } ?: ""
            // Lets a long message scroll inside its TextView.
            tvMessage.movementMethod = ScrollingMovementMethod()

            bAction.setOnClickListener {
                onActionClick()
                dismiss()
            }
            bCancel.setOnClickListener {
                onCancelClick()
                dismiss()
            }
        }

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background lets the layout's own background show.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

}
