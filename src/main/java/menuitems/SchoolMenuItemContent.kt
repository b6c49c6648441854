package menuitems

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import menu.SchoolMenu
import schools.School

/**
 * The school at an index of [items] in [menu], in bold while chosen: a tap passes the school to
 * [onSchoolClick], then [onDismiss] closes the menu. [kind] only tells the places that build one apart.
 */
class SchoolMenuItemContent(
    private val items: List<School>,
    private val menu: SchoolMenu,
    private val onDismiss: Function0<*>,
    private val onSchoolClick: Function1<*, *>,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val school = items[index]
        @Suppress("UNCHECKED_CAST")
        val onClick = onSchoolClick as (Any?) -> Any?
        Text(
            text = school.name,
            style = MaterialTheme.typography.body1,
            fontWeight = if (school.id == menu.selectedSchoolId) FontWeight.Bold else null,
            modifier = Modifier.fillMaxWidth().clickable {
                onClick(school)
                onDismiss()
            }.padding(horizontal = 16.dp, vertical = 12.dp),
        )
    }
}
