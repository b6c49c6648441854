package com.branelor.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks.ClickRouter
import app.ui.callbacks.FieldTextWatcher
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import layouts.LinkInputBinding
import app.attachments.LinkInsertedCallback

@AndroidEntryPoint
class InsertLinkBottomSheetDialog : Hilt_InsertLinkBottomSheetDialog() {

    /**
     * Assigned in I; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LinkInputBinding

    @Inject
    lateinit var factory: LinkInsertedCallback

    override fun H(savedInstanceState: Bundle?) {
        super.H(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.ThemeOverlay_Branelor_BottomSheetDialog_NoResize
        )
    }

    override fun I(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.insert_link_dialog_fragment, container, false)
        this.binding = LinkInputBinding.bind(view)
        return binding.root
    }

    override fun T(view: View) {
        binding.tieLink.addTextChangedListener(FieldTextWatcher(2, this))
        binding.bAddLink.setOnClickListener(ClickRouter(3, this))
    }
}
