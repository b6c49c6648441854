package com.branelor.media.forms.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for FormsFragment: its view models are built
 * by the app's [ViewModelFactory], and the screen is made in two steps, [createView] then
 * [setupViews].
 */
abstract class Hilt_FormsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    /** The submit button of the form built last (see ScreenStateBinder kind 3); null before one. */
    var submitButton: com.google.android.material.button.MaterialButton? = null

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun setupViews(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }
}
