package com.branelor.media.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for AnnouncementsNotificationsFragment. The
 * subclass builds its view in the short forms of onCreateView and onViewCreated, which the
 * Fragment callbacks call here.
 */
abstract class Hilt_AnnouncementsNotificationsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun onViewCreated(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }
}
