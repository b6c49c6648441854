/*
 * Builds a bottom sheet with two cards, camera and gallery, and forwards each tap to callback.
 * onCreateDialog inflates the layout and checks the three required views. It then wraps them in
 * binding and sets the layout as the dialog's content before attaching the listeners. The host
 * sets callback; while it is null, taps do nothing.
 */
package com.branelor.imageeditor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.imageeditor.ui.ChooseInputCallback
import com.branelor.bereaind.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import sheetbinding.ChooseInputPhotoBinding
import views.ViewFinder

class ChooseInputPhotoBottomSheetDialog : BottomSheetDialogFragment() {
    lateinit var binding: ChooseInputPhotoBinding
    /**
     * Read only inside the click listeners, so the host may set it any time before the user taps.
     */
    var callback: ChooseInputCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as com.google.android.material.bottomsheet.BottomSheetDialog

        val view = LayoutInflater.from(context).inflate(R.layout.fragment_choose_input_photo, null, false)
        // Bind the inflated layout by hand, failing on the first missing view.
        var missingId = R.id.openCamera
        val openCamera = ViewFinder.findChildViewById(R.id.openCamera, view) as MaterialCardView?
        if (openCamera != null) {
            missingId = R.id.openGallery
            val openGallery = ViewFinder.findChildViewById(R.id.openGallery, view) as MaterialCardView?
            if (openGallery != null) {
                missingId = R.id.tv_title
                // The title only has to exist; it is not stored in the binding.
                if ((ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?) != null) {
                    val layout = view as ConstraintLayout
                    binding = ChooseInputPhotoBinding(layout, openCamera, openGallery, 1)
                    dialog.setContentView(layout)
                    binding.openCamera.setOnClickListener {
                        callback?.onCameraClick()
                    }

                    binding.openGallery.setOnClickListener {
                        callback?.onGalleryClick()
                    }

                    return dialog
                }
            }
        }
        // Thrown when any of the three lookups fails, naming the id held in missingId at that
        // point, such as openGallery when the camera card was found but the gallery card was not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
