package app.ui.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A form screen's layout: its [root] and the [recyclerView] listing the questions. */
class FileUploadBinding(val root: View, val recyclerView: RecyclerView)
