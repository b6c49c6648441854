package com.branelor.core.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.branelor.bereaind.R

/**
 * A download button that shows where its download stands: ready (initial), running, done or
 * failed. A tap while ready starts the download through the listener set by setInitLoadingClick
 * and shows it running; the owner reports the end with setSuccess or setError.
 */
class DownloadButtonProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    enum class State { INITIAL, LOADING, SUCCESS, ERROR }

    var state = State.INITIAL
        private set

    private var initLoadingClick: View.OnClickListener? = null

    init {
        setOnClickListener { onButtonClicked(this) }
        setInitial()
    }

    fun setInitLoadingClick(listener: View.OnClickListener?) {
        initLoadingClick = listener
    }

    fun setInitial() = show(State.INITIAL, R.drawable.ic_download, R.string.download_button_initial)

    fun setLoading() = show(State.LOADING, R.drawable.ic_download_progress, R.string.download_button_loading)

    fun setSuccess() = show(State.SUCCESS, R.drawable.ic_check, R.string.download_button_success)

    fun setError() = show(State.ERROR, R.drawable.ic_warning_16, R.string.download_button_error)

    private fun show(newState: State, icon: Int, description: Int) {
        state = newState
        setImageResource(icon)
        contentDescription = context.getString(description)
    }

    companion object {
        /** A tap: only a ready (or failed) button starts a download; a running or finished one ignores it. */
        @JvmStatic
        fun onButtonClicked(button: DownloadButtonProgress) {
            if (button.state == State.INITIAL || button.state == State.ERROR) {
                button.setLoading()
                button.initLoadingClick?.onClick(button)
            }
        }
    }
}
