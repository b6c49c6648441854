package app.schools.menu

import android.content.SharedPreferences
import app.ui.binding.GalleryBinding
import listadapters.BaseViewHolder
import preferences.SharedPreferencesManager

/** A school row of the menu or of its subscribe list. */
class SchoolViewHolder(val binding: GalleryBinding, val viewModel: SchoolViewModel) : BaseViewHolder(binding.root) {
    /** Set for a row of the menu list, whose taps select the school. */
    var adapter: SchoolsMenuAdapter? = null
        private set

    constructor(adapter: SchoolsMenuAdapter, binding: GalleryBinding) : this(binding, adapter.viewModel) {
        this.adapter = adapter
    }
}

/** The subscribe list's rows, as the check box listener names them. */
typealias FavoriteSchoolViewHolder = SchoolViewHolder

/** The preferences behind the manager, as the schools menu names them. */
val SharedPreferencesManager.sharedPreferences: SharedPreferences get() = preferences
