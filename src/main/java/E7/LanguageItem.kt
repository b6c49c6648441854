package E7

import com.branelor.core.ui.models.IdName

/** A language offered in the settings' language sheet; [code] is its ISO 639 code. */
data class LanguageItem(val code: String, override val name: String) : IdName() {
    override val id: Long get() = code.hashCode().toLong()
}
