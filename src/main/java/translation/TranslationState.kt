package translation

import streammodels.StreamItem

/** The progress of translating a stream post. */
sealed class TranslationState(private val item: StreamItem) {
    /** The post being (or that was being) translated. */
    fun currentItem(): StreamItem = item
}

class Translating(item: StreamItem) : TranslationState(item)

/** Done: [item] holds the translated text. */
class Translated(val item: StreamItem) : TranslationState(item)

class Failed(item: StreamItem) : TranslationState(item)
