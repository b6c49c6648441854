package com.branelor.submit.assignment.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.AppComponent
import com.branelor.app.application.BlackHatApplication
import com.branelor.assignments.AssignmentsApi

/**
 * Opens the question thread of the assignment whose id comes under "message_id", so the teacher's
 * answers have a thread to land in; a failed call is retried by the work manager.
 */
class AssignmentMessageThreadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val assignmentId = inputData.getString("message_id") ?: return Result.failure()
        val component = (applicationContext as BlackHatApplication).getComponent() as AppComponent
        return try {
            component.apiClient().create(AssignmentsApi::class.java).createThread(assignmentId)
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
