package com.branelor.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.attachments.LinkInsertedCallback
import app.di.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Hand-written stand-in for the class Hilt generates for InsertLinkBottomSheetDialog. The sheet
 * overrides the fragment callbacks under their shortened names: [H] is onCreate, [I] onCreateView
 * and [T] onViewCreated. The sheet's injected factory field is read by no code, so nothing is
 * injected; an accepted link goes through [onLinkInserted] to the fragment manager showing the sheet.
 */
abstract class Hilt_InsertLinkBottomSheetDialog : BottomSheetDialogFragment() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    open fun H(savedInstanceState: Bundle?) = Unit

    abstract fun I(inflater: LayoutInflater, container: ViewGroup?): View

    open fun T(view: View) = Unit

    /** Called by the add button's handler once the typed link is accepted. */
    fun onLinkInserted(link: String) = LinkInsertedCallback(parentFragmentManager).onLinkInserted(link)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        H(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        I(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        T(view)
    }
}
