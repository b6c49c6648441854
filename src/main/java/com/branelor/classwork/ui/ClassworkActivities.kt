package com.branelor.classwork.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.di.AppComponent
import classworklist.ClassworkApi
import classworklist.SelectedAssignment
import com.branelor.app.application.BlackHatApplication
import com.branelor.bereaind.R
import kotlinx.coroutines.launch

/** Opens the attached file named by the extra "attachedFile" (its URL) in the app that shows it, then closes. */
class AttachedFileViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("attachedFile").orEmpty()
        if (url.isNotEmpty()) {
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
        finish()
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
