package com.branelor.rooms.streams.ui.announcements

import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Hand-written stand-in for the class Hilt generates for AnnouncementDetailFragment (no annotation
 * processor runs here): its view models are built by the app's [ViewModelFactory].
 */
abstract class Hilt_AnnouncementDetailFragment : BottomSheetDialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)
}
