// Stand-in for the social sign-in service (Google, Microsoft, IBM and Duval single sign-on pages),
// which can't be had here: it records what was asked and answers "off".
package signin

object SocialSignIn {
    const val GOOGLE = "google"
    const val MICROSOFT = "microsoft"
    const val IBM = "ibm"
    const val DUVAL = "duval"

    /** Every call, as "enabled PROVIDER" or "sign-in PROVIDER", in order. */
    val requests = mutableListOf<String>()

    /** Whether [provider] offers sign-in: never, here. */
    fun isEnabled(provider: String): Boolean {
        requests += "enabled $provider"
        return false
    }

    /**
     * The page where [provider]'s sign-in starts; the real service ends it by loading [redirectUri]
     * with the platform's token. Here a blank page that never redirects.
     */
    fun signInUrl(provider: String, redirectUri: String): String {
        requests += "sign-in $provider"
        return "about:blank"
    }
}
