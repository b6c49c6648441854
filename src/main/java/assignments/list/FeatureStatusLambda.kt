/*
 * Combines three inputs into either a title string or a string resource id for the feature list,
 * depending on variant.
 */
package assignments.list

import account.UserRole
import com.branelor.bereaind.R
import domain.DomainResultHolder
import profile.ProfileInfo
import results.ResultUtils
import session.UserSession
import wrappers.SessionWrapper

// Variants 0 and 1 build a title, prefixed with the profile name for view-only roles;
// any other variant picks the status message for the feature list (0 when none applies).
class FeatureStatusLambda(val variant: Int) : suspend (Any?, Any?, Any?) -> Any? {
    /**
     * For variants 0 and 1 the arguments are a role result, a profile result and a session
     * wrapper. For any other variant they are a session, a course list and a group list.
     */
    override suspend fun invoke(first: Any?, second: Any?, third: Any?): Any? = when (this.variant) {
        0, 1 -> {
            val roleResult = first as DomainResultHolder
            val profileResult = second as DomainResultHolder
            val wrapper = third as SessionWrapper
            val role = ResultUtils.extract(roleResult) as UserRole?
            if (android.support.v4.media.session.b_2.E(role?.isViewOnly())) {
                // A missing profile or name falls back to an empty name rather than leaving out
                // the prefix.
                val name = (ResultUtils.extract(profileResult) as ProfileInfo?)?.name ?: ""
                com.google.android.gms.internal.measurement.L_2.l(name, " | ", (wrapper.session as UserSession).text)
            } else {
                (wrapper.session as UserSession).text
            }
        }
        else -> {
            val session = first as UserSession
            // courses must be non-null, and groups must be non-null whenever courses is non-empty.
            // For example, an empty courseName with 3 courses gives select-a-class; a set
            // courseName, courses and no groups gives loading; no courses gives 0.
            val courses = second as List<*>?
            val groups = third as List<*>?
            if (session.courseName.isEmpty() && courses!!.isNotEmpty()) R.string.text_select_a_class_to_view_features
            else if (courses!!.isNotEmpty() && groups!!.isEmpty()) R.string.text_loading_features
            else 0
        }
    }
}
