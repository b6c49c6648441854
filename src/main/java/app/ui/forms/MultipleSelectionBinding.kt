package app.ui.forms

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of the selection sheet (layout selection_dialog) or, built from one row, of a
 * multiple-choice row (selection_dialog_list_item, whose root is its checked text). Each form sets
 * only the views of its own layout.
 */
class MultipleSelectionBinding {
    val root: View
    lateinit var clearAllBtn: MaterialButton
        private set
    lateinit var etSearch: TextInputEditText
        private set
    lateinit var rvList: RecyclerView
        private set
    lateinit var tilSearch: TextInputLayout
        private set
    lateinit var tvNoResults: TextView
        private set
    lateinit var tvTitle: TextView
        private set
    lateinit var checkedTextView: AppCompatCheckedTextView
        private set

    /** An attachment preview's loading bar, which its web view client hides (ContentWebViewClient mode 1). */
    lateinit var progressBar: View

    constructor(
        root: NestedScrollView,
        clearAllBtn: MaterialButton,
        etSearch: TextInputEditText,
        rvList: RecyclerView,
        tilSearch: TextInputLayout,
        tvNoResults: TextView,
        tvTitle: TextView,
    ) {
        this.root = root
        this.clearAllBtn = clearAllBtn
        this.etSearch = etSearch
        this.rvList = rvList
        this.tilSearch = tilSearch
        this.tvNoResults = tvNoResults
        this.tvTitle = tvTitle
    }

    /** A row; [kind] is the row layout's number among the app's shared bindings (1 here). */
    constructor(root: AppCompatCheckedTextView, checkedTextView: AppCompatCheckedTextView, kind: Int) {
        this.root = root
        this.checkedTextView = checkedTextView
    }
}
