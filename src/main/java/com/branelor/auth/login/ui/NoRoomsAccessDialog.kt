package com.branelor.auth.login.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.branelor.bereaind.R

/**
 * Tells a signed-in user that their account has no access to the school's rooms (classes); its
 * one button closes it (the dialog's own button, or ClickRouter case 16 for a custom one).
 */
class NoRoomsAccessDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.no_rooms_access_title)
            .setMessage(R.string.no_rooms_access_message)
            .setPositiveButton(R.string.got_it, null)
            .create()
}
