package results

import domain.DomainResult
import domain.DomainResultHolder

object ResultUtils {
    /** The data of a successful result; null for an error. */
    fun extract(holder: DomainResultHolder): Any? = (holder.result as? DomainResult.Success<*>)?.data
}
