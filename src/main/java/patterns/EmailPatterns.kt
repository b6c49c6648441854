package patterns

import android.util.Patterns
import java.util.regex.Pattern

/** The patterns e-mail entries are checked against. */
object EmailPatterns {
    @JvmField
    val EMAIL: Pattern = Patterns.EMAIL_ADDRESS
}
