package com.branelor.classwork.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.AppComponent
import app.di.ViewModelFactory
import app.util.AppUtils
import classworklist.ClassworkApi
import classworklist.SelectedAssignment
import com.branelor.app.application.BlackHatApplication
import com.branelor.bereaind.R
import kotlinx.coroutines.launch

/**
 * The attached-file (record) screen: the file handed in as "attachedFile", in the record route
 * over its view model (the app's [ViewModelFactory] builds it from that file); back closes it.
 */
class AttachedFileViewerActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(application)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AppUtils.showRecordRoute(null, { finish() }, currentComposer, 0) }
    }
}

/**
 * Takes back the turned-in submission of the assignment picked on the classwork list. It ends
 * with RESULT_OK once the platform took it back, so the list reloads.
 */
class AssignmentWithdrawActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item = SelectedAssignment.item ?: return finish()
        val message = TextView(this).apply { text = getString(R.string.classwork_withdraw_question, item.title) }
        val withdraw = Button(this).apply { setText(R.string.classwork_withdraw) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(message)
            addView(withdraw)
        })
        withdraw.setOnClickListener {
            withdraw.isEnabled = false
            val component = (application as BlackHatApplication).getComponent() as AppComponent
            lifecycleScope.launch {
                try {
                    component.apiClient().create(ClassworkApi::class.java).withdraw(item.id)
                    setResult(Activity.RESULT_OK)
                    finish()
                } catch (e: Exception) {
                    message.setText(R.string.request_executed_error)
                    withdraw.isEnabled = true
                }
            }
        }
    }
}

/** Where the classwork list sends the user to pick a schedule again; there is no schedule to pick yet. */
class BounceScheduleSelectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.classwork_no_schedules) })
    }
}
