/*
 * Reacts to each TranslationState for a stream item in StreamsFragment. Failed and Translated both
 * hide the progress view. Translated also shows a snackbar naming the target language and removes
 * the list entry whose key matches the translated item. Every other state shows the progress view.
 */
package rooms.streams.ui

import androidx.core.view.isVisible
import app.ui.helpers.AvatarLoader
import translation.Failed
import translation.Translated
import translation.TranslationState
import com.branelor.bereaind.R
import com.branelor.rooms.streams.ui.StreamsFragment
import streamsbinding.EventItemBinding

class StreamTranslationCollector(
    private val binding: EventItemBinding,
    private val fragment: StreamsFragment,
) {

    operator fun invoke(it: TranslationState) {
        when (it) {
            is Failed -> {
                binding.progress.isVisible = false
            }

            is Translated -> {
                val item = it.item
                binding.progress.isVisible = false
                AvatarLoader.showSnackbar(
                    binding.root,
                    String.format(
                        fragment.resources.getString(R.string.success_translating_post),
                        item.language.name
                    )
                )
                val adapter = fragment.adapter
                val currentList = adapter.currentList
                // indexOfFirst returns -1 when no entry has the same key, so the check below then
                // leaves the list untouched.
                val index = currentList.indexOfFirst { it?.key() == item.key() }
                // Removal needs both a found index and getItem at that index to return the same
                // key.
                if (index >= 0 && adapter.getItem(index)?.key() == item.key()) {
                    adapter.removeAt(index)
                }
            }

            else -> {
                it.currentItem()
                binding.progress.isVisible = true
            }
        }
    }
}
