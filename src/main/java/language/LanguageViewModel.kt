package language

import app.chat.thread.StateReducerViewModel

/** The app's current locale (a language tag) was read. */
class LocaleLoaded(val locale: String)

/** The languages the app can be shown in were read (language tags). */
class LanguagesLoaded(val languages: List<String>)

/** The user picked [locale] in the list. */
class LocaleSelected(val locale: String)

data class LanguageState(
    val appLocale: String = "",
    val selectedLocale: String = "",
    val languages: List<String> = emptyList(),
)

/** The language picker: the app's locale, the languages offered and the one picked. */
class LanguageViewModel : StateReducerViewModel<LanguageState>(LanguageState()) {

    override fun caseOf(event: Any): Int? = when (event) {
        is LocaleLoaded -> 5
        is LanguagesLoaded -> 6
        is LocaleSelected -> 7
        else -> null
    }
}
