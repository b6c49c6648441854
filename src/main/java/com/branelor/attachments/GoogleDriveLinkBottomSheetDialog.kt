package com.branelor.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.attachments.LinkInsertedCallback
import com.branelor.bereaind.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import layouts.LinkInputBinding

/**
 * The sheet where a Google Drive link is typed. The shared text and click handlers check the link
 * (FieldTextWatcher kind 1, ClickRouter case 2) and hand an accepted one to [onLinkInserted], which
 * gives it to the screen that opened the sheet. No screen of the code opens it yet, so the handlers
 * are not attached here (they would be in onViewCreated, as InsertLinkBottomSheetDialog does).
 */
class GoogleDriveLinkBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var binding: LinkInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Branelor_BottomSheetDialog_NoResize)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinkInputBinding.bind(inflater.inflate(R.layout.insert_link_dialog_fragment, container, false))
        return binding.root
    }

    fun onLinkInserted(link: String) = LinkInsertedCallback(parentFragmentManager).onLinkInserted(link)
}
