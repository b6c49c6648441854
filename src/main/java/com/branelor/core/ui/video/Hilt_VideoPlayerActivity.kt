package com.branelor.core.ui.video

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for VideoPlayerActivity (no annotation
 * processor runs here): the activity's view models are built by the app's [ViewModelFactory].
 */
abstract class Hilt_VideoPlayerActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(application)
}
