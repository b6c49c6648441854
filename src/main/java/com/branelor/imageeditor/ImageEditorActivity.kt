package com.branelor.imageeditor

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * The photo editor. Its text elements live in [viewModel]; the shared text watcher (kind 8) writes
 * what is typed into the selected element.
 */
class ImageEditorActivity : AppCompatActivity() {
    val viewModel: ImageEditorViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(application)
}
