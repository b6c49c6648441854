package com.branelor.auth.login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.branelor.bereaind.R

/** Tells a newly signed-in user that the app can translate school content into their language. */
class TranslationsOnboardingDialogFragment : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = TextView(inflater.context).apply {
        setText(R.string.translations_onboarding_message)
    }
}
