package app.sync

import android.view.View
import com.google.android.material.textfield.TextInputLayout

/**
 * A search field with its two result views: a search runs through [callback] while [list] or
 * [other] shows, or when the field holds text.
 */
class SearchHolder(
    val input: TextInputLayout,
    val list: View,
    val other: View,
    val callback: (String) -> Unit,
)
