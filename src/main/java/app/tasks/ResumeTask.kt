package app.tasks

/** Work posted to resume something once a delay has passed. */
class ResumeTask(private val resume: () -> Unit) : Runnable {
    override fun run() = resume()
}
