package app.chat.thread

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.model.ChatGroup

/** The sticky header above one group of a grouped chat list. [kind] only tells the places that build one apart. */
class GroupHeaderContent(private val group: ChatGroup, val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = group.title,
            style = MaterialTheme.typography.subtitle2,
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.surface).padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
