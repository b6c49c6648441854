package K3

import android.content.Context
import android.content.SharedPreferences

/**
 * Encrypted shared preferences under the shrunk name the code uses. No security-crypto library
 * is in the build, so [a] opens plain private [SharedPreferences] (the schemes and key alias are
 * taken but nothing is encrypted); callers only need working preferences.
 */
object d_2 {

    @JvmStatic
    fun a(masterKeyAlias: String, context: Context, keyScheme: b_2, valueScheme: c_2): SharedPreferences =
        context.getSharedPreferences("encrypted_shared_prefs", Context.MODE_PRIVATE)
}
