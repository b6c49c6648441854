package com.branelor.materials.documents.ui

import Bd.CalendarService
import G7.SettingsNavigator
import android.app.Dialog
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import app.documents.DocumentShareText
import app.documents.PermissionsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Hand-written stand-in for the class Hilt generates for DocumentsBottomSheetDialog: the helpers
 * the sheet reads but never sets are set in [onAttach] (the permission launcher is registered as
 * a field, before the sheet is created, as the result API needs).
 */
abstract class Hilt_DocumentsBottomSheetDialog : BottomSheetDialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    val permissionsManager = PermissionsManager(this)

    val shareTextManager get() = DocumentShareText(requireContext())

    /** The sheet's dialog, under the name the permission callback uses. */
    val I0: Dialog? get() = dialog

    /** The document the sheet is about. */
    val document get() = (this as DocumentsBottomSheetDialog).documentOptions

    /** Where the sheet's actions go. */
    val onDocumentAction: (Any?) -> Unit get() = { (this as DocumentsBottomSheetDialog).documentClickListener(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val sheet = this as DocumentsBottomSheetDialog
        sheet.dialogState = CalendarService()
        sheet.dialogHelper = SettingsNavigator()
    }

    override fun onStart() {
        super.onStart()
        (this as DocumentsBottomSheetDialog).dialogHelper.host = view
    }
}
