package app.chat.thread

import java.util.TimerTask

/** Hands the view model the report text's [length], shortly after the user typed. */
class ReportCountTask(private val viewModel: ChatThreadViewModel, private val length: Int) : TimerTask() {
    override fun run() {
        viewModel.reportLength.value = length
    }
}
