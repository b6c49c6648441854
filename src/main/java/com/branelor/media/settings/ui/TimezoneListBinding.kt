package com.branelor.media.settings.ui

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding
import com.google.android.material.button.MaterialButton

// The time zone list keeps its views in the shared ScreenBinding's slots, in the order it passes
// them: done button, list, search view, toolbar (ScreenBinding.getToolbar reads the fourth).
val ScreenBinding.doneButton: MaterialButton get() = first as MaterialButton
val ScreenBinding.rvList: RecyclerView get() = second as RecyclerView
val ScreenBinding.tilSearch: SearchView get() = third as SearchView
