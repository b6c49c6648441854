package app.tasks

import app.logging.AppLogger
import tasks.OnFailureListener

/** Logs a failed background task; [taskId] tells which task it was. */
class TaskFailureListener(private val taskId: Int) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        AppLogger.log("Task $taskId failed: ${exception.message}")
    }
}
