package com.branelor.app.main.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory
import com.branelor.submit.assignment.OpenableActivity

/**
 * Hand-written stand-in for the class Hilt generates for MainActivity (no annotation processor runs
 * here): the activity's view models are built by the app's [ViewModelFactory].
 */
abstract class Hilt_MainActivity : AppCompatActivity(), OpenableActivity {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(application)

    /** The main screen has no drawer, so a screen's navigation icon that would close it goes back. */
    override fun closeDrawerIfOpen() {
        onBackPressedDispatcher.onBackPressed()
    }
}
