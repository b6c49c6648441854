package repository

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher a repository runs its work on, with the [kind] number the decompiled holder
 * class was made with (0 for the data repositories, 1 for audio).
 */
class DispatcherAdapter(val dispatcher: CoroutineDispatcher, val kind: Int)
