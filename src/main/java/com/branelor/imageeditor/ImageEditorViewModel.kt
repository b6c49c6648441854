package com.branelor.imageeditor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The editor's elements (one per photo, its text the photo's description) and the one being
 * edited. Elements are changed in place, so [elements] is set again with the same list to tell its
 * observers.
 */
class ImageEditorViewModel : ViewModel() {
    val elements = MutableLiveData<List<EditorElement>>(emptyList())
    val selectedElement = MutableLiveData<EditorElement?>(null)

    /** The element list as it is now, edits included. */
    val currentElements: LiveData<List<EditorElement>> get() = elements
}

/** One photo's element: [text] is its description; [active] is false once it is removed. */
class EditorElement(val id: Long, var text: String = "", var active: Boolean = true)
