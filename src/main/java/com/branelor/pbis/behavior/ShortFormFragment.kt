package com.branelor.pbis.behavior

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * The base of the behaviour screens' hand-written Hilt classes (no annotation processor runs
 * here): its view models are built by the app's [ViewModelFactory], and the fragment callbacks
 * reach the short forms the screen overrides (I for onCreateView, T for onViewCreated, P for
 * onResume).
 */
abstract class ShortFormFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    abstract fun I(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun T(view: View)

    open fun P() = Unit

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        I(inflater, container)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        T(view)
    }

    final override fun onResume() {
        super.onResume()
        P()
    }
}
