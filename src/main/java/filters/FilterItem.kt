package filters

import com.branelor.core.ui.models.IdName

/** One entry of a filter sheet: the filter's [name] and the [id] it is chosen by. */
data class FilterItem(override val name: String, override val id: Long) : IdName()
