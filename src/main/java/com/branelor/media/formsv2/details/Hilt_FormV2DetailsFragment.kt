package com.branelor.media.formsv2.details

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Hand-written stand-in for the class Hilt generates for FormV2DetailsFragment (no annotation
 * processor runs here): its view models are built by the app's [ViewModelFactory], and its views
 * are inflated in Hilt's fragment context wrapper, as generated code does; the question rows'
 * date and time fields reach the activity through that wrapper.
 */
abstract class Hilt_FormV2DetailsFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this))
}
