package combiners

import auth.AuthUser
import domain.DomainResult

/**
 * Makes the documents toolbar's subtitle from the signed-in user, the current ward and the
 * selected class: the ward's name followed by the class ("Ana · Biology"), either alone when the
 * other is missing; empty while no user is signed in. The ints and continuation are the
 * decompiled lambda's arity and slot and change nothing.
 */
class TitleCombiner(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (DomainResult<AuthUser>, String?, String?) -> String {

    override suspend fun invoke(user: DomainResult<AuthUser>, ward: String?, className: String?): String {
        if (user !is DomainResult.Success) return ""
        return listOf(ward.orEmpty(), className.orEmpty()).filter { it.isNotBlank() }.joinToString(" · ")
    }
}
