package matching

import java.util.regex.Pattern

object ExtractPatterns {
    /** A web address inside free text. */
    @JvmField
    val PATTERN: Pattern = android.util.Patterns.WEB_URL
}
