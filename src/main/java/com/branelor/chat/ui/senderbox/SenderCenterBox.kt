/*
 * Composes a chat message from a text field plus lists of image and document attachments, all
 * inside one inflated layout. The owning screen registers a SenderBoxListener and pushes
 * attachment lists through setImages and setDocuments. Each of those calls refreshes its adapter,
 * shows or hides its list and asks the LayoutController to update its end icon. User actions flow
 * the other way: the add button, attachment taps and the controller's clear action are forwarded
 * to the listener, and each forward is skipped while no listener is set.
 */
package com.branelor.chat.ui.senderbox

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.UiActionLambda
import chat.attachments.AttachmentClickListener
import chat.attachments.DocumentAttachmentAdapter
import chat.attachments.ImageAttachmentAdapter
import chatattachments.ImageAttachmentDecoration
import chatattachments.SenderBoxListener
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.CustomTextInputEditText
import com.google.android.material.textfield.TextInputLayout
import inputlayout.LayoutController

class SenderCenterBox
    /**
     * Generates the (context) and (context, attrs) constructors that layout inflation needs.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_FLAG,
    ) : ConstraintLayout(context, attrs, defStyleAttr),
        AttachmentClickListener {
        var listener: SenderBoxListener? = null
            private set

        // Declared before init so that both adapters, with this view as their click listener,
        // already exist when init attaches them.
        private val imagesAdapter = ImageAttachmentAdapter(this)
        private val documentsAdapter = DocumentAttachmentAdapter(this)
        private val imagesRecycler: RecyclerView
        private val documentsRecycler: RecyclerView
        private val messageEditText: CustomTextInputEditText
        private val layoutController: LayoutController

        init {
            val view = inflate(context, R.layout.sender_box_component, this)
            val layout = view.findViewById<TextInputLayout>(R.id.textInputLayout)
            imagesRecycler = view.findViewById(R.id.rvImagesAttachments)
            documentsRecycler = view.findViewById(R.id.rvDocumentsAttachments)
            messageEditText = view.findViewById(R.id.messageEditText)
            val addButton = view.findViewById<ImageButton>(R.id.btnaddAttachment)

            imagesRecycler.addItemDecoration(ImageAttachmentDecoration())
            imagesRecycler.adapter = imagesAdapter
            documentsRecycler.adapter = documentsAdapter

            addButton.setOnClickListener {
                listener?.onAddAttachmentClick()
            }

            // The keyboard's send action hands the typed text to the thread (UiActionLambda 9) and
            // empties the field.
            messageEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    UiActionLambda(9, this).invoke(messageEditText.text.toString())
                    messageEditText.text = null
                }
                // Returns true only for the send action, so other editor actions keep their
                // default handling.
                actionId == EditorInfo.IME_ACTION_SEND
            }

            // The lambda runs when the controller clears the box. It collects both lists before
            // emptying them, so each attachment is reported for removal first.
            layoutController =
                LayoutController(
                    layout,
                    documentsRecycler,
                    imagesRecycler,
                ) {
                    // The screen drops what the box clears, so it does not go with the next message.
                    (imagesAdapter.currentList + documentsAdapter.currentList).forEach { listener?.onRemoveAttachment(it) }
                    imagesAdapter.submitList(emptyList())
                    documentsAdapter.submitList(emptyList())
                }
        }

        override fun onAttachmentClick(attachment: AttachmentUI) {
            listener?.onAttachmentClick(attachment)
        }

        fun setDocuments(documents: List<AttachmentUI>) {
            documentsAdapter.submitList(documents)

            val visibility =
                if (documents.isNotEmpty()) {
                    VISIBLE
                } else {
                    GONE
                }

            documentsRecycler.apply {
                setVisibility(visibility)
                // Scrolls to the adapter's item count, one past the last index, to move toward the
                // newest document.
                smoothScrollToPosition(documentsAdapter.itemCount)
            }

            // Called after the list and its visibility are updated, so the controller works from
            // the current state.
            layoutController.updateEndIconVisibility()
        }

        fun setImages(images: List<AttachmentUI>) {
            imagesAdapter.submitList(images)

            val visibility =
                if (images.isNotEmpty()) {
                    VISIBLE
                } else {
                    GONE
                }

            imagesRecycler.apply {
                setVisibility(visibility)
                smoothScrollToPosition(imagesAdapter.itemCount)
            }

            layoutController.updateEndIconVisibility()
        }

        // This is the public way to attach the listener, since its setter is private, and a later
        // call replaces the previous listener.
        fun setListener(l: SenderBoxListener) {
            this.listener = l
        }

        companion object {
            /**
             * A zero defStyleAttr means no default style attribute is looked up.
             */
            private const val DEFAULT_FLAG = 0
        }
    }
