package E7

import com.branelor.core.ui.models.IdName

/** An organization offered in the settings' selection sheets. */
data class SelectionItem(override val name: String, override val id: Long) : IdName()
