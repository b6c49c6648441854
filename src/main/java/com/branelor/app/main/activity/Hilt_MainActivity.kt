package com.branelor.app.main.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/**
 * Hand-written stand-in for the class Hilt generates for MainActivity (no annotation processor runs
 * here): the activity's view models are built by the app's [ViewModelFactory].
 */
abstract class Hilt_MainActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(application)
}
