package locales

import java.util.Locale

/** The device's language, used where the user chose none. */
class GetDefaultLocaleUseCase {
    operator fun invoke(): Locale = Locale.getDefault()
}
