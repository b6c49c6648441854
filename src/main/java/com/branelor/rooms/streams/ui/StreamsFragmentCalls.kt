package com.branelor.rooms.streams.ui

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The stream screen's code reaches two library calls under their shrunk names.

/** [LifecycleCoroutineScope]'s launch. */
internal fun LifecycleCoroutineScope.b(block: suspend CoroutineScope.() -> Unit) = launch(block = block)

/** [SavedStateHandle.set], with the value first. */
internal fun SavedStateHandle.d(value: Any?, key: String) = set(key, value)
