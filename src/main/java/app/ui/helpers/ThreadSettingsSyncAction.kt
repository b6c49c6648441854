package app.ui.helpers

/**
 * Made when an embedded thread had to close: the lists of the activity are asked to reload (with
 * [refresh]), so they no longer show the thread as it was.
 */
class ThreadSettingsSyncAction(viewModel: ThreadDetailsViewModel, refresh: Boolean) {
    init {
        if (refresh) {
            viewModel.refresh()
        }
    }
}
