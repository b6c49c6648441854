package app.attachments.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import models.QuestionItem

/**
 * Tells the question list which entries changed: the same question is the same id; its row is
 * rebound when the entry is another object. [kind] numbers the list it serves.
 */
class ItemDiffCallback(kind: Int) : DiffUtil.ItemCallback<QuestionItem>() {
    override fun areItemsTheSame(oldItem: QuestionItem, newItem: QuestionItem): Boolean = oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: QuestionItem, newItem: QuestionItem): Boolean = oldItem === newItem
}
