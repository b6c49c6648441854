/*
 * Screen state: loading flag, label string resource id, error flag.
 */
package com.branelor.core.ui

import androidx.annotation.Keep
import com.branelor.bereaind.R

@Keep
data class ViewState(
    val isLoading: Boolean = false,
    val label: Int = R.string.empty,
    val isError: Boolean = false,
)
