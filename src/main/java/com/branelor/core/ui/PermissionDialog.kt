/*
 * Dialog that hosts a PermissionEmbedded view and fills in its title, accept and deny texts and
 * large drawable from public properties. Those properties are read once in onCreateView, so they
 * must be set before the dialog is shown. Either button runs its callback and then dismisses the
 * dialog. The window is made transparent once the view exists.
 */
package com.branelor.core.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.PermissionEmbedded

class PermissionDialog : DialogFragment() {

    var onAcceptClick: () -> Unit = {}
    var onCancelClick: () -> Unit = {}
    var titleText: String = ""
    var acceptText: String = ""
    var denyText: String = ""
    var largeDrawable: Drawable? = null

    private lateinit var permissionDialogView: PermissionEmbedded

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        requireDialog().window?.requestFeature(Window.FEATURE_NO_TITLE)
        val rootView = inflater.inflate(R.layout.permission_dialog, container, false)
        // Expects a PermissionEmbedded with the id notification_permission in the
        // permission_dialog layout.
        permissionDialogView = rootView.findViewById(R.id.notification_permission)
        permissionDialogView.apply {
            setSmallDialog(false)
            setAcceptButton(acceptText)
            setDenyButton(denyText)
            setTitleText(titleText)
            // The subtitle is only read here and left unchanged
            subtitleText
            setLargeDrawable(largeDrawable)
            setOnAcceptClickListener(::onAccept)
            setOnCancelClickListener(::onCancel)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * The callback runs before dismiss, while the fragment is still attached.
     */
    private fun onAccept(view: View) {
        onAcceptClick()
        dismiss()
    }

    private fun onCancel(view: View) {
        onCancelClick()
        dismiss()
    }

}
