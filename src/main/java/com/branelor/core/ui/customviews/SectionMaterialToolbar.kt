package com.branelor.core.ui.customviews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar

/** The toolbar at the top of each section screen (news, events, staff...): a plain MaterialToolbar. */
class SectionMaterialToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialToolbar(context, attrs) {

    /**
     * Runs [onClick] when the subtitle is tapped. The subtitle's text view exists only once a
     * subtitle is set, so set the subtitle first.
     */
    fun setOnSubtitleClickListener(onClick: () -> Unit) {
        val subtitleView = (0 until childCount).map { getChildAt(it) }
            .filterIsInstance<android.widget.TextView>()
            .firstOrNull { it.text == subtitle && !subtitle.isNullOrEmpty() }
        subtitleView?.setOnClickListener { onClick() }
    }
}
